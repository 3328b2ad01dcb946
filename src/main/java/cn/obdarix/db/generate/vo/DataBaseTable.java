/*
 * One table for pojo generation: the table name and domainObjectName, both plain strings with a
 * getter and a setter.
 */
package cn.obdarix.db.generate.vo;

/**
 * 要生成pojo的表
 */
public class DataBaseTable {

	private String tableName;
	private String domainObjectName;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDomainObjectName() {
		return domainObjectName;
	}

	public void setDomainObjectName(String domainObjectName) {
		this.domainObjectName = domainObjectName;
	}
}
