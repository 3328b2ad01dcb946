/*
 * Holds one organization record as strings plus a Float sort key. upOrgId points to a parent's
 * orgId, and orgArea, per its field note, uses the same numbering as orgId, so records link to
 * each other by id alone. Setters store values unchecked, so orgType is not limited to the
 * documented 1 and 2.
 */
package cn.obdarix.domain;

/**
 * 机构
 */
public class Org {

	/**
	 * 机构编号
	 */
	private String orgId;

	/**
	 * 机构名称
	 */
	private String orgName;

	/**
	 * 机构简称
	 */
	private String shortName;

	/**
	 * 上级机构编号
	 */
	private String upOrgId;

	/**
	 * 机构特色
	 */
	private String note;

	/**
	 * 机构类型 1区域,2部门
	 */
	private String orgType;

	/**
	 * 机构所属的区域编号,跟机构表中的机构编号相同...
	 */
	private String orgArea;

	/**
	 * 机构排序
	 */
	private Float showOrder;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getUpOrgId() {
		return upOrgId;
	}

	public void setUpOrgId(String upOrgId) {
		this.upOrgId = upOrgId;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getOrgArea() {
		return orgArea;
	}

	public void setOrgArea(String orgArea) {
		this.orgArea = orgArea;
	}

	public Float getShowOrder() {
		return showOrder;
	}

	/**
	 * showOrder is a Float wrapper, so a record with no set order holds null.
	 */
	public void setShowOrder(Float showOrder) {
		this.showOrder = showOrder;
	}

	@Override
	public String toString() {
		// Writes all eight fields in declaration order; a null field comes out as the text null,
		// which is how StringBuilder.append handles null.
		StringBuilder builder = new StringBuilder();
		builder.append("Org [orgId=").append(orgId).append(", orgName=").append(orgName).append(", shortName=").append(
				shortName).append(", upOrgId=").append(upOrgId).append(", note=").append(note).append(", orgType=")
				.append(orgType).append(", orgArea=").append(orgArea).append(", showOrder=").append(showOrder).append(
						"]");
		return builder.toString();
	}
}
