/*
 * The root of the code-generation settings. It gathers the target project, the database
 * connection, the pojo output options, the biz output options, and the lists of tables and biz
 * entries, each kept in its own class of this package. It has no logic beyond its getters and
 * setters, and every field stays null until set.
 */
package cn.obdarix.db.generate.vo;

import java.util.List;

/**
 * 代码生成配置，由XMLUtil从xml读取(元素名即属性名)
 */
public class DataBaseGenerator {

	/**
	 * 生成文件所在的工程目录
	 */
	private String targetProject;
	private DataBaseJdbcConnection jdbcConnection;
	private DataBasePojoOutput pojoOutput;
	private DataBaseSpringBizOutput springBizOutput;
	/**
	 * Each DataBaseTable pairs a table name with a domain object name.
	 */
	private List<DataBaseTable> generateTables;
	private List<DataBaseBiz> generateSpringBizs;

	public String getTargetProject() {
		return targetProject;
	}

	public void setTargetProject(String targetProject) {
		this.targetProject = targetProject;
	}

	public DataBaseJdbcConnection getJdbcConnection() {
		return jdbcConnection;
	}

	public void setJdbcConnection(DataBaseJdbcConnection jdbcConnection) {
		this.jdbcConnection = jdbcConnection;
	}

	public DataBasePojoOutput getPojoOutput() {
		return pojoOutput;
	}

	public void setPojoOutput(DataBasePojoOutput pojoOutput) {
		this.pojoOutput = pojoOutput;
	}

	public DataBaseSpringBizOutput getSpringBizOutput() {
		return springBizOutput;
	}

	public void setSpringBizOutput(DataBaseSpringBizOutput springBizOutput) {
		this.springBizOutput = springBizOutput;
	}

	public List<DataBaseTable> getGenerateTables() {
		return generateTables;
	}

	public void setGenerateTables(List<DataBaseTable> generateTables) {
		this.generateTables = generateTables;
	}

	public List<DataBaseBiz> getGenerateSpringBizs() {
		return generateSpringBizs;
	}

	public void setGenerateSpringBizs(List<DataBaseBiz> generateSpringBizs) {
		this.generateSpringBizs = generateSpringBizs;
	}
}
