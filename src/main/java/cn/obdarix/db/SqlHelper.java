/*
 * Builds SQL text from strings. It extracts the column list of an insert statement, and it
 * assembles a select whose conditions are joined with " and ", collecting their values in the same
 * order as their placeholders.
 */
package cn.obdarix.db;

import cn.obdarix.util.CommonUtil;
import cn.obdarix.web.QueryCondition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class SqlHelper {

	/**
	 * insert语句的字段列表(带括号)，如 "insert into T (A,B) values (?,?)" 返回 "(A,B)"
	 */
	public static String getFieldListInsert(String insertSql) {
		// Matches from the first "(" to the next ")"; returns null when the text has no "("
		// followed by a ")".
		return CommonUtil.getFirstMatch(insertSql, "\\([^\\)]*\\)");
	}

	/**
	 * select * from 表 where 条件1 and 条件2 ...，没有值的条件不出现
	 */
	public static SqlAndValue generateQueryAll(HttpServletRequest request, List<QueryCondition> conditionList, String tableName) throws Exception {
		// Conditions for which getConditionStatement returns null are skipped. For example, if two
		// conditions yield "A = ?" and "B = ?" with values 1 and 2, the result is "select * from T
		// where A = ? and B = ?" with [1, 2]; with no conditions there is no where clause.
		StringBuilder where = new StringBuilder();
		List<Object> values = new ArrayList<Object>();
		if (conditionList != null) {
			for (QueryCondition condition : conditionList) {
				SqlAndValue sav = SqlConfHelper.getConditionStatement(condition, request);
				if (sav != null) {
					CommonUtil.makeupArrayStr(where, sav.getSql(), " and ");
					values.addAll(Arrays.asList(sav.getValues()));
				}
			}
		}
		String sql = CommonUtil.join("select * from ", tableName);
		if (where.length() > 0) {
			sql = CommonUtil.join(sql, " where ", where);
		}
		return new SqlAndValue(sql, values.toArray());
	}
}
