/*
 * Links a class, by its full name, to a table name and a list of ColumnMap groups, forming the top
 * of the Column and ColumnMap model; it only stores these three values.
 */
package cn.obdarix.db.sqlutils;

import java.util.List;

/**
 * 类与表的映射
 */
public class TableMap {

	private String classFullName;
	private String tableName;
	private List<ColumnMap> columnMapList;

	public String getClassFullName() {
		return classFullName;
	}

	public void setClassFullName(String classFullName) {
		this.classFullName = classFullName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<ColumnMap> getColumnMapList() {
		return columnMapList;
	}

	public void setColumnMapList(List<ColumnMap> columnMapList) {
		this.columnMapList = columnMapList;
	}
}
