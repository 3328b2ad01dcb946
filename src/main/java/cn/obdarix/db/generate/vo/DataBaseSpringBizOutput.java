/*
 * Output options for biz classes and their Spring configuration: an autoBuild flag, a target
 * package, an xml name, and the values held in jdbcRef and datasourceRef. All are plain getter and
 * setter pairs. autoBuild is a Boolean wrapper that stays null until set, so code that unboxes it
 * must expect null.
 */
package cn.obdarix.db.generate.vo;

/**
 * biz及spring配置输出
 */
public class DataBaseSpringBizOutput {

	private Boolean autoBuild;
	private String targetPackage;
	private String targetXmlName;
	private String jdbcRef;
	private String datasourceRef;

	public Boolean getAutoBuild() {
		return autoBuild;
	}

	public void setAutoBuild(Boolean autoBuild) {
		this.autoBuild = autoBuild;
	}

	public String getTargetPackage() {
		return targetPackage;
	}

	public void setTargetPackage(String targetPackage) {
		this.targetPackage = targetPackage;
	}

	public String getTargetXmlName() {
		return targetXmlName;
	}

	public void setTargetXmlName(String targetXmlName) {
		this.targetXmlName = targetXmlName;
	}

	public String getJdbcRef() {
		return jdbcRef;
	}

	public void setJdbcRef(String jdbcRef) {
		this.jdbcRef = jdbcRef;
	}

	public String getDatasourceRef() {
		return datasourceRef;
	}

	public void setDatasourceRef(String datasourceRef) {
		this.datasourceRef = datasourceRef;
	}
}
