/*
 * Tests CRUDGenerator's insert and update SQL and what its main prints, plus TableMapXmlFactory
 * finding its maps from a classpath root with a space in its path. The bound helper pairs each
 * placeholder's column with its value, so checks do not depend on the order in which the generator
 * lists columns. Insert tests show which fields are left out: nulls, the id, and a zero quantity.
 */
package cn.obdarix.db;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;
import cn.obdarix.db.sqlutils.TableMapXmlFactory;
import cn.obdarix.domain.TAccount;
import cn.obdarix.domain.TCivilian;
import cn.obdarix.util.CommonUtil;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class CRUDGeneratorTest {

	/**
	 * Bean with public getters only; the test sets its fields directly, and the expected SQL shows
	 * its table as T_ITEM with upper-cased field names as columns.
	 */
	public static class Item {
		private Integer id;
		private String name;
		private Integer qty;
		private String code;

		public Integer getId() { return id; }
		public String getName() { return name; }
		public Integer getQty() { return qty; }
		public String getCode() { return code; }
	}

	/** column of each ? in the statement, with its bound value */
	private static Map<String, Object> bound(SqlAndValue sav) {
		String sql = sav.getSql();
		// An insert's columns are the first parenthesised group split on commas; otherwise each
		// word right before =? is taken, so "set CREATOR=? where ID=?" gives CREATOR then ID.
		List<String> columns = sql.startsWith("insert")
				? Arrays.asList(CommonUtil.getFirstMatch(sql, "\\(([^)]*)\\)").replaceAll("[()]", "").split(","))
				: CommonUtil.getAllMatch(sql, "\\w+(?==\\?)");
		// A count mismatch between columns and values fails here, with the SQL as the message,
		// before any pairing.
		assertEquals(sql, columns.size(), sav.getValues().length);
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < columns.size(); i++) {
			map.put(columns.get(i), sav.getValues()[i]);
		}
		return map;
	}

	private static TCivilian civilian(String gender) {
		TCivilian pojo = new TCivilian();
		pojo.setId("012309093403");
		pojo.setGender(gender);
		TAccount creator = new TAccount();
		creator.setAccount("124");
		pojo.setCreator(creator);
		return pojo;
	}

	@Test
	public void mainPrintsTheMapsAndTheInsert() throws Exception {
		String printed = MainOutput.of(CRUDGenerator.class);
		assertTrue(printed, printed.contains("===>cn.obdarix.domain.TCivilian===>T_CIVILIAN"));
		assertTrue(printed, printed.matches("(?s).*===>SqlAndValue \\[sql=insert into T_CIVILIAN +\\((ID|GENDER|CREATOR)(,(ID|GENDER|CREATOR)){2}\\) values \\(\\?,\\?,\\?\\).*"));

		Map<String, Object> expected = new LinkedHashMap<String, Object>();
		expected.put("ID", "012309093403");
		expected.put("GENDER", "F");
		expected.put("CREATOR", "124");
		// Map equality ignores entry order, so any column order from the generator passes, just as
		// the regex above allows the three columns in any order.
		assertEquals(expected, bound(CRUDGenerator.generateInsert(civilian("F"))));

		// the maps load from a classpath root whose path has a space
		File root = new File("classes with space");
		// The compiled classes are copied to a relative folder and put ahead of the normal class
		// path in the child JVM, so resources are looked up there first.
		FileUtils.copyDirectory(new File(System.getProperty("basedir"), "target/classes"), root);
		// The child's whole output must be exactly this one line, so nothing else may be printed.
		assertEquals("===>cn.obdarix.domain.TCivilian===>T_CIVILIAN\n", MainOutput.ofJvm(TableMapXmlFactory.class, "-cp",
				root.getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path")));
	}

	@Test
	public void insertLeavesOutNullsIdentityIdsAndUnsavedValues() throws Exception {
		Item item = new Item();
		item.id = 5;
		item.qty = 0;
		item.code = "x";
		SqlAndValue sav = CRUDGenerator.generateInsert(item);
		// The id 5 is set yet absent, null name is absent, and qty 0 is left out while qty 3 below
		// is bound; note the two spaces after the table name.
		assertEquals("insert into T_ITEM  (CODE) values (?)", sav.getSql());
		assertArrayEquals(new Object[] { "x" }, sav.getValues());
		item.qty = 3;
		assertEquals(3, bound(CRUDGenerator.generateInsert(item)).get("QTY"));
	}

	@Test
	public void updateSetsPlainColumnsAndBindsTheIdsLast() throws Exception {
		SqlAndValue sav = CRUDGenerator.generateUpdate(civilian(null));
		// A null gender leaves GENDER out of the set list; the id moves to the where clause, so
		// its value is bound after CREATOR.
		assertTrue(sav.getSql(), sav.getSql().matches("update T_CIVILIAN set CREATOR=\\? where ID=\\?"));
		assertArrayEquals(new Object[] { "124", "012309093403" }, sav.getValues());

		// With a caller's where clause the values run GENDER, CREATOR, then the caller's parameter
		// as the third and last value.
		sav = CRUDGenerator.generateUpdate(civilian("M"), "ID=?", "other");
		assertTrue(sav.getSql(), sav.getSql().endsWith(" where ID=?"));
		Map<String, Object> b = bound(sav);
		assertEquals("M", b.get("GENDER"));
		assertEquals("124", b.get("CREATOR"));
		assertEquals("the params come after the set values", "other", sav.getValues()[2]);
	}
}
