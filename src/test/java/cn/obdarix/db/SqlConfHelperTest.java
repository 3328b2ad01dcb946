/*
 * Checks that SqlConfHelper reads the conditions configured for t_user, and that SqlHelper turns a
 * request and session into a select with bound values.
 */
package cn.obdarix.db;

import static org.junit.Assert.*;

import cn.obdarix.domain.TAccount;
import cn.obdarix.web.QueryCondition;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class SqlConfHelperTest {

	@Test
	public void queryAllFromTheTablesConditions() throws Exception {
		List<QueryCondition> conditions = SqlConfHelper.getCondition("t_user");
		assertEquals("comment and short lines skipped", 4, conditions.size());
		assertEquals("a.dept_id", conditions.get(2).getExpressName());
		assertEquals("in", conditions.get(2).getOperator());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("userName", " tom ");
		// The name is trimmed and the blank sex value drops its condition, as the expected SQL
		// shows.
		request.addParameter("userSex", " ");
		request.addParameter("deptId", new String[] { "1", "2" });
		TAccount login = new TAccount();
		login.setAccount("124");
		// The creator condition is bound to the account of the session's loginUser, here "124".
		request.getSession().setAttribute("loginUser", login);

		SqlAndValue sav = SqlHelper.generateQueryAll(request, conditions, "t_user");
		assertEquals("select * from t_user where a.username =? and a.dept_id in (?,?) and a.creator =?", sav.getSql());
		// The two deptId values are bound as Long, each with its own ? inside the in list.
		assertArrayEquals(new Object[] { "tom", 1L, 2L, "124" }, sav.getValues());

		// An empty request with the first three conditions gives no where clause at all.
		assertEquals("select * from t_user", SqlHelper.generateQueryAll(new MockHttpServletRequest(), conditions.subList(0, 3), "t_user").getSql());
		assertTrue(SqlConfHelper.getCondition("no_such_table").isEmpty());
	}
}
