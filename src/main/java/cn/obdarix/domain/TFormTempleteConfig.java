/*
 * Describes how one field appears in a form: its 1-based position, column name, display name and
 * format code, a validity flag, and an optional second-processing step identified by type and
 * index. Every numeric field is a wrapper type, so null stays distinct from 0 and from the
 * documented codes. Nothing here checks that fieldIndex, isValid or fieldTypeFlag holds one of the
 * listed values.
 */
package cn.obdarix.domain;

/**
 * 表单配置信息
 */
public class TFormTempleteConfig {

	/**
	 * 表单字段配置ID
	 */
	private Long formTempletConfigId;

	/**
	 * 表单ID
	 */
	private Long formTempletId;

	/**
	 * 字段最终排序位置[1~N]
	 */
	private Integer fieldIndex;

	/**
	 * 字段名
	 */
	private String fieldName;

	/**
	 * 字段别名
	 */
	private String displayName;

	/**
	 * 字段类型 VA2 十进制数格式 IS 大写格式 IL 小写格式 DS 短日期 DL长日期
	 */
	private String fieldType;

	/**
	 * 字段类型标识 [1:大写;2:小写]
	 */
	private Integer fieldTypeFlag;

	/**
	 * 是否有效 [0:无效;1:有效]
	 */
	private Integer isValid;
	/**
	 * 二次处理方式 [0:不作处理;1:从同一或多个表内取字段]
	 */
	private Integer secondDealType;
	/**
	 * 二次处理索引ID[采用整型，这样比较方便]
	 */
	private Long secondDealIndex;

	public TFormTempleteConfig() {
	}

	/**
	 * Sets only the column name and display name; formTempletId, fieldIndex and the flags stay
	 * null until set.
	 */
	public TFormTempleteConfig(String fieldName, String displayName) {
		this.fieldName = fieldName;
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Long getFormTempletConfigId() {
		return formTempletConfigId;
	}

	public void setFormTempletConfigId(Long formTempletConfigId) {
		this.formTempletConfigId = formTempletConfigId;
	}

	public Long getFormTempletId() {
		return formTempletId;
	}

	public void setFormTempletId(Long formTempletId) {
		this.formTempletId = formTempletId;
	}

	public Integer getFieldIndex() {
		return fieldIndex;
	}

	public void setFieldIndex(Integer fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * Holds 1 or 2 per the field note; it is kept apart from fieldType, and nothing here keeps the
	 * two in step.
	 */
	public Integer getFieldTypeFlag() {
		return fieldTypeFlag;
	}

	public void setFieldTypeFlag(Integer fieldTypeFlag) {
		this.fieldTypeFlag = fieldTypeFlag;
	}

	public Integer getIsValid() {
		return isValid;
	}

	public void setIsValid(Integer isValid) {
		this.isValid = isValid;
	}

	public Integer getSecondDealType() {
		return secondDealType;
	}

	public void setSecondDealType(Integer secondDealType) {
		this.secondDealType = secondDealType;
	}

	public Long getSecondDealIndex() {
		return secondDealIndex;
	}

	public void setSecondDealIndex(Long secondDealIndex) {
		this.secondDealIndex = secondDealIndex;
	}

	@Override
	public String toString() {
		// Prints just fieldName and displayName, e.g. [fieldName=amt, displayName=Amount]. Ids,
		// type and flags are left out, so two differently configured entries can print alike.
		StringBuilder builder = new StringBuilder();
		builder.append("TFormTempleteConfig [fieldName=").append(fieldName).append(", displayName=").append(displayName)
				.append("]");
		return builder.toString();
	}
}
