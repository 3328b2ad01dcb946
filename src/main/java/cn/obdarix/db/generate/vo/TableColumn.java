/*
 * Describes one table column, with its name, data type, length, scale and whether it is a key,
 * alongside the type and name of the pojo field made from it. The numeric and flag fields are
 * wrappers, so each may be null when no value was given.
 */
package cn.obdarix.db.generate.vo;

/**
 * 表的一列(数据字典)及对应的pojo字段
 */
public class TableColumn {

	private String columnName;
	private String dataType;
	private Integer dataLength;
	private Integer dataScale;
	/**
	 * Because the accessors are getIsPk and setIsPk, the bean property is named isPk, matching the
	 * field.
	 */
	private Boolean isPk;
	private String pojoType;
	private String pojoName;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public Integer getDataLength() {
		return dataLength;
	}

	public void setDataLength(Integer dataLength) {
		this.dataLength = dataLength;
	}

	public Integer getDataScale() {
		return dataScale;
	}

	public void setDataScale(Integer dataScale) {
		this.dataScale = dataScale;
	}

	public Boolean getIsPk() {
		return isPk;
	}

	public void setIsPk(Boolean isPk) {
		this.isPk = isPk;
	}

	public String getPojoType() {
		return pojoType;
	}

	public void setPojoType(String pojoType) {
		this.pojoType = pojoType;
	}

	public String getPojoName() {
		return pojoName;
	}

	public void setPojoName(String pojoName) {
		this.pojoName = pojoName;
	}
}
