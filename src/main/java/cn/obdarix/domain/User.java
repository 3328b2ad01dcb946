/*
 * Holds one user's directory entry: account name, display name, position, contact numbers, mail
 * routing, an external id, expiry, display order, status and audit dates. It is a plain mutable
 * bean: setters store whatever they get, including null, and no field is derived from another.
 * toString lists all nineteen fields in declaration order. Without equals or hashCode, two users
 * with equal fields are still distinct in sets and as map keys.
 */
package cn.obdarix.domain;

import java.util.Date;

/**
 * User数据对象类
 */
public class User {

	/**
	 * 账号
	 */
	private String accountName;

	/**
	 * 用户名...
	 */
	private String chsName;

	/**
	 * 职位ID...
	 */
	private Integer positionId;

	/**
	 * 电子邮箱地址...
	 */
	private String emailAddress;

	/**
	 * 办公电话...
	 */
	private String officePhone;

	/**
	 * 移动电话...
	 */
	private String mobilePhone;

	/**
	 * 小灵通号...
	 */
	private String phsPhone;

	/**
	 * 传真号...
	 */
	private String fax;

	/**
	 * 其他...
	 */
	private String others;

	/**
	 * 邮件服务器...
	 */
	private String mailServer;

	/**
	 * 邮箱文件名...
	 */
	private String mailFile;

	/**
	 * 转发地址...
	 */
	private String fowardAddress;

	/**
	 * Sap ID..
	 */
	private String sapid;

	/**
	 * 过期日期..
	 */
	private Date expireDate;

	/**
	 * 显示顺序...
	 */
	private Float displayOrder;

	/**
	 * 状态类型...
	 */
	private Integer statusType;

	/**
	 * 创建时间...
	 */
	private Date createdDate;

	/**
	 * 最后更新时间...
	 */
	private Date lastUpdateDate;

	/**
	 * 注释...
	 */
	private String comment;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getChsName() {
		return chsName;
	}

	public void setChsName(String chsName) {
		this.chsName = chsName;
	}

	/**
	 * positionId, statusType and displayOrder are wrappers, so null means unset and differs from
	 * 0.
	 */
	public Integer getPositionId() {
		return positionId;
	}

	public void setPositionId(Integer positionId) {
		this.positionId = positionId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPhsPhone() {
		return phsPhone;
	}

	public void setPhsPhone(String phsPhone) {
		this.phsPhone = phsPhone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getOthers() {
		return others;
	}

	public void setOthers(String others) {
		this.others = others;
	}

	public String getMailServer() {
		return mailServer;
	}

	public void setMailServer(String mailServer) {
		this.mailServer = mailServer;
	}

	public String getMailFile() {
		return mailFile;
	}

	public void setMailFile(String mailFile) {
		this.mailFile = mailFile;
	}

	public String getFowardAddress() {
		return fowardAddress;
	}

	/**
	 * The bean property is fowardAddress, spelled as the getter and setter spell it, so anything
	 * binding by property name must use that spelling too.
	 */
	public void setFowardAddress(String fowardAddress) {
		this.fowardAddress = fowardAddress;
	}

	public String getSapid() {
		return sapid;
	}

	public void setSapid(String sapid) {
		this.sapid = sapid;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing it outside changes this user's
	 * expiry; the same holds for createdDate and lastUpdateDate.
	 */
	public Date getExpireDate() {
		return expireDate;
	}

	/**
	 * Stores the caller's Date reference as given, so later changes to that object show up here.
	 */
	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Float getDisplayOrder() {
		return displayOrder;
	}

	/**
	 * A Float keeps about seven significant digits, so order values that differ only beyond that
	 * point compare as equal.
	 */
	public void setDisplayOrder(Float displayOrder) {
		this.displayOrder = displayOrder;
	}

	public Integer getStatusType() {
		return statusType;
	}

	public void setStatusType(Integer statusType) {
		this.statusType = statusType;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// A null field prints as the text null, e.g. fax=null; the output shows the complete
		// record, phone numbers and mail settings included.
		builder.append("User [accountName=").append(accountName).append(", chsName=").append(chsName).append(
				", positionId=").append(positionId).append(", emailAddress=").append(emailAddress).append(
				", officePhone=").append(officePhone).append(", mobilePhone=").append(mobilePhone).append(
				", phsPhone=").append(phsPhone).append(", fax=").append(fax).append(", others=").append(others).append(
				", mailServer=").append(mailServer).append(", mailFile=").append(mailFile).append(", fowardAddress=")
				.append(fowardAddress).append(", sapid=").append(sapid).append(", expireDate=").append(expireDate)
				.append(", displayOrder=").append(displayOrder).append(", statusType=").append(statusType).append(
						", createdDate=").append(createdDate).append(", lastUpdateDate=").append(lastUpdateDate)
				.append(", comment=").append(comment).append("]");
		return builder.toString();
	}
}
