/*
 * Pojo output options: the target package and autoBuild, a Boolean wrapper that is null until set.
 */
package cn.obdarix.db.generate.vo;

/**
 * pojo输出
 */
public class DataBasePojoOutput {

	private String targetPackage;
	private Boolean autoBuild;

	public String getTargetPackage() {
		return targetPackage;
	}

	public void setTargetPackage(String targetPackage) {
		this.targetPackage = targetPackage;
	}

	public Boolean getAutoBuild() {
		return autoBuild;
	}

	public void setAutoBuild(Boolean autoBuild) {
		this.autoBuild = autoBuild;
	}
}
