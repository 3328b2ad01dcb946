/*
 * Checks SqlUtil's extraction of a where clause and its removal of conditions whose bound value is
 * null.
 */
package cn.obdarix.db;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;

import org.junit.Test;

public class SqlUtilTest {

	@Test
	public void mainPrintsTheWhereClauseItsConditionsAndTheNullOneRemoved() throws Exception {
		String[] lines = MainOutput.of(SqlUtil.class).split("\n");
		assertEquals("where b.createaccount=? and a.usertype=? and aaa='and bbb=?' and starttime=? and a.meetingid is not null", lines[1]);
		assertEquals("[ b.createaccount=?,  a.usertype=?,  starttime=?]", lines[3]);
		assertEquals("where b.createaccount=? and aaa='and bbb=?' and a.meetingid is not null", lines[4]);
	}

	@Test
	public void eachNullValueTakesItsConditionAndItsAnd() {
		String where = SqlUtil.getWhere("select * from t a   where a.x=? and a.y=? and z=?");
		assertEquals("where a.x=? and a.y=? and z=?", where);
		// Each null drops its condition together with its joining and, and all nulls give an empty
		// string.
		assertEquals("where a.y=? and z=?", SqlUtil.matchWhereClause(where, new Object[] { null, 1, 2 }));
		assertEquals(where, SqlUtil.matchWhereClause(where, new Object[] { 1, 2, 3 }));
		assertEquals("where a.x=? and a.y=?", SqlUtil.matchWhereClause(where, new Object[] { 1, 2, null }));
		assertEquals("", SqlUtil.matchWhereClause(where, new Object[] { null, null, null }));
		try {
			// Two values for three placeholders throw with this message.
			SqlUtil.matchWhereClause(where, new Object[] { 1, 2 });
			fail();
		} catch (RuntimeException expected) {
			assertEquals("占位符与实际参数个数不匹配", expected.getMessage());
		}
	}
}
