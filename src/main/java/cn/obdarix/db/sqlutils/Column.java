/*
 * Maps one table column to an object property. property may be a dotted path that
 * JavaBase.getValue follows through nested getters; unsaved and identify are optional and stay
 * null until set.
 */
package cn.obdarix.db.sqlutils;

/**
 * 表的一列与对象属性的映射
 */
public class Column {

	/**
	 * 列名
	 */
	private String name;
	/**
	 * 对象的属性，关联对象如 creator.account
	 */
	private String property;
	/**
	 * 等于该值时不保存
	 */
	private String unsaved;
	/**
	 * 主键自增长
	 */
	private Boolean identify;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getUnsaved() {
		return unsaved;
	}

	public void setUnsaved(String unsaved) {
		this.unsaved = unsaved;
	}

	public Boolean getIdentify() {
		return identify;
	}

	public void setIdentify(Boolean identify) {
		this.identify = identify;
	}
}
