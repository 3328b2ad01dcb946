/*
 * Holds three strings, basePojo, targetBizClassName and targetBizName, for one entry of
 * DataBaseGenerator's generateSpringBizs list, with nothing but getters and setters.
 */
package cn.obdarix.db.generate.vo;

/**
 * 要生成的biz
 */
public class DataBaseBiz {

	private String basePojo;
	private String targetBizClassName;
	private String targetBizName;

	public String getBasePojo() {
		return basePojo;
	}

	public void setBasePojo(String basePojo) {
		this.basePojo = basePojo;
	}

	public String getTargetBizClassName() {
		return targetBizClassName;
	}

	public void setTargetBizClassName(String targetBizClassName) {
		this.targetBizClassName = targetBizClassName;
	}

	public String getTargetBizName() {
		return targetBizName;
	}

	public void setTargetBizName(String targetBizName) {
		this.targetBizName = targetBizName;
	}
}
