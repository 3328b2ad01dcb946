/*
 * Pairs a SQL text with the values for its placeholders, in order, so a builder such as SqlHelper
 * can hand both on in one object; the array is stored and returned as given.
 */
package cn.obdarix.db;

import java.util.Arrays;

/**
 * sql语句及其占位符对应的值
 */
public class SqlAndValue {

	private String sql;
	private Object[] values;

	public SqlAndValue(String sql, Object[] values) {
		this.sql = sql;
		this.values = values;
	}

	public String getSql() {
		return sql;
	}

	public Object[] getValues() {
		return values;
	}

	@Override
	public String toString() {
		return new StringBuilder("SqlAndValue [sql=").append(sql).append(", values=").append(Arrays.toString(values)).append("]").toString();
	}
}
