/*
 * Splits the column mappings of one table into key columns and other columns, each a map from
 * column name to Column; both maps are null until set.
 */
package cn.obdarix.db.sqlutils;

import java.util.Map;

/**
 * 一组列映射
 */
public class ColumnMap {

	/**
	 * 主键映射，以列名为key
	 */
	private Map<String, Column> ids;
	/**
	 * 普通列映射，以列名为key
	 */
	private Map<String, Column> columns;

	public Map<String, Column> getIds() {
		return ids;
	}

	public void setIds(Map<String, Column> ids) {
		this.ids = ids;
	}

	public Map<String, Column> getColumns() {
		return columns;
	}

	public void setColumns(Map<String, Column> columns) {
		this.columns = columns;
	}
}
