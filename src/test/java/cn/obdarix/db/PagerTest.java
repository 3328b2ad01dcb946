/*
 * Tests Pager and PagerUtil against an in-memory H2 table of 25 rows of kind a and 5 of kind b.
 * Pagers are built from request parameters and a count, then rendered as a link bar, page-change
 * JavaScript and from-to row ranges. Page indexes are zero-based and are clamped into the valid
 * range.
 */
package cn.obdarix.db;

import static org.junit.Assert.*;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.web.QueryCondition;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class PagerTest {
	static JdbcDataSource ds = new JdbcDataSource();
	/**
	 * The data source and JDBC are shared by both tests; the table is filled once before them.
	 */
	static JDBC jdbc = new JDBC(CellcomEnv.CP_H2);

	@BeforeClass
	public static void rows() throws Exception {
		ds.setURL("jdbc:h2:mem:pager;DB_CLOSE_DELAY=-1");
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			st.execute("create table t_page (id int, kind varchar(8))");
			// system_range gives ids 1 to 25 with kind a and 26 to 30 with kind b, so kind=a
			// counts 25 and kind=b counts 5.
			st.execute("insert into t_page select x, 'a' from system_range(1, 25)");
			st.execute("insert into t_page select x, 'b' from system_range(26, 30)");
		}
	}

	@Test
	public void pagerFromARequestAndTheTablesConditions() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("kind", "a");
		request.addParameter("currentIndex", "7");
		List<QueryCondition> conditions = Arrays.asList(new QueryCondition("kind", "kind", "=", "java.lang.String"));
		Pager pager = Pager.createPager(request, conditions, "t_page", jdbc, ds);
		// Page 7 is past the end: 25 rows at 10 a page make 3 pages, so the index clamps to 2,
		// shown as 3/3.
		assertEquals("Pager [currentIndex=2, sizePerPage=10, totalCount=25, totalPage=3]", pager.toString());

		assertEquals("<div align='center'> <a href='javascript:goFirst();'>首页</a>  <a href='javascript:goPrev();'>上一页</a>  "
				+ "<a href='javascript:goNext();'>下一页</a>  <a href='javascript:goLast();'>末页</a>  共25条记录 每页10条记录 页次:3/3</div>", Pager.getLink(pager));
		String js = Pager.getJs(pager, "f1");
		// goPrev submits index 1, one below the clamped 2, and goLast submits 2, the page count
		// minus one.
		assertTrue(js.contains("function goPrev() {$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='1' />\"); var f=document.getElementById('f1'); f.submit();}"));
		assertTrue(js.contains("function goLast() {$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='2' />\");"));
		// Rows 25, index 7, size 10: the index clamps to 2, whose rows start at 20 and end at the
		// total, 25.
		assertArrayEquals(new Integer[] { 20, 25 }, Pager.getFromTo(25, 7, 10));

		try {
			// An unknown table makes the count query fail, which surfaces as a RuntimeException.
			Pager.createPager(request, conditions, "no_table", jdbc, ds);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void pagerUtilFromACountQueryNumbersOrTheRequestAlone() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("sizePerPage", "4");
		request.addParameter("currentIndex", "-3");
		request.addHeader("user-agent", "Mozilla/5.0 (Linux; Android 10)");
		// A negative index clamps to 0, and 5 b rows at 4 a page make 2 pages.
		Pager pager = PagerUtil.createPager(request, "select count(*) from t_page where kind=?", new Object[] { "b" }, jdbc, ds);
		assertEquals("Pager [currentIndex=0, sizePerPage=4, totalCount=5, totalPage=2]", pager.toString());
		// With this request getLink puts a line break before the totals and shows page 1 of 2 for
		// index 0.
		assertTrue(PagerUtil.getLink(pager, request).contains("<br/>共5条记录 每页4条记录 页次:1/2</div>"));
		assertTrue(PagerUtil.getJs(pager, "f").contains("goNext() {$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='1' />\")"));

		// A zero total gives 0 pages and index 0 though 5 was asked; 5 rows at 4 a page clamp
		// index 9 to 1.
		assertEquals("Pager [currentIndex=0, sizePerPage=10, totalCount=0, totalPage=0]", PagerUtil.createPager(5, 10, 0).toString());
		assertEquals("Pager [currentIndex=1, sizePerPage=4, totalCount=5, totalPage=2]", PagerUtil.createPager(9, 4, 5).toString());

		pager = PagerUtil.createPager(request);
		// Built from the request alone, the pager keeps the raw index -3 and leaves both counts
		// null.
		assertEquals("Pager [currentIndex=-3, sizePerPage=4, totalCount=null, totalPage=null]", pager.toString());
		pager.setCurrentIndex(1);
		// For 5 rows at 4 a page, page index 1 covers rows 4 to 5.
		assertArrayEquals(new Integer[] { 4, 5 }, PagerUtil.getFromTo(5, pager));
	}
}
