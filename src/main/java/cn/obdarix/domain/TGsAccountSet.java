/*
 * Holds one account: its unit id and name, login name and password, personal details, staff code,
 * the time it was added and a linked user id. Values pass through the setters unchecked. Sex and
 * education start at 0 rather than null, while every other field starts null. toString prints the
 * other fields in alphabetical order and leaves out the password and user id. Without equals or
 * hashCode, two accounts with equal fields are still distinct in sets and as map keys.
 */
package cn.obdarix.domain;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TGsAccountSet {

	private Long accountId;
	
	/**
	 * 单位id
	 */
	private String unitId;
	
	/**
	 * 帐号
	 */
	private String accountName;
	
	/**
	 * 密码
	 */
	private String accountPassword;
	
	/**
	 * 真实姓名
	 */
	private String accountRealName;
	
	/**
	 * 工号
	 */
	private String accountStaffCode; 
	
	/**
	 * 性别 1->男 2->女
	 */
	private Integer accountSex = 0;
	
	/**
	 * 生日
	 */
	private String accountBirthday;
	
	/**
	 * 学历
	 */
	private Integer accountEducation = 0;
	
	/**
	 * 手机
	 */
	private String accountCellphone;
	
	/**
	 * 邮箱
	 */
	private String accountEmail;
	
	/**
	 * 电话
	 */
	private String accountTelephone;
	
	/**
	 * 帐号添加时间
	 */
	private Date accountAddTime;

    /**
     * 用户id
     */
    private String uUserId;
	
	/**
	 * 单位名字
	 */
	private String unitName;
	
	/**
	 * Created once per instance because the field is neither static nor final, and visible to the
	 * whole package since it has no access modifier.
	 */
	Log log = LogFactory.getLog(TGsAccountSet.class);

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountPassword() {
		return accountPassword;
	}

	public void setAccountPassword(String accountPassword) {
		this.accountPassword = accountPassword;
	}

	public String getAccountRealName() {
		return accountRealName;
	}

	public void setAccountRealName(String accountRealName) {
		this.accountRealName = accountRealName;
	}

	public String getAccountStaffCode() {
		return accountStaffCode;
	}

	public void setAccountStaffCode(String accountStaffCode) {
		this.accountStaffCode = accountStaffCode;
	}

	/**
	 * Starts at 0, which is outside the documented 1 and 2, so a new account reports neither value
	 * until one is set.
	 */
	public Integer getAccountSex() {
		return accountSex;
	}

	public void setAccountSex(Integer accountSex) {
		this.accountSex = accountSex;
	}

	public String getAccountBirthday() {
		return accountBirthday;
	}

	/**
	 * The birthday is kept as a String, so its format is whatever the caller supplies; nothing
	 * here parses it.
	 */
	public void setAccountBirthday(String accountBirthday) {
		this.accountBirthday = accountBirthday;
	}

	public Integer getAccountEducation() {
		return accountEducation;
	}

	public void setAccountEducation(Integer accountEducation) {
		this.accountEducation = accountEducation;
	}

	public String getAccountCellphone() {
		return accountCellphone;
	}

	public void setAccountCellphone(String accountCellphone) {
		this.accountCellphone = accountCellphone;
	}

	public String getAccountEmail() {
		return accountEmail;
	}

	public void setAccountEmail(String accountEmail) {
		this.accountEmail = accountEmail;
	}

	public String getAccountTelephone() {
		return accountTelephone;
	}

	public void setAccountTelephone(String accountTelephone) {
		this.accountTelephone = accountTelephone;
	}

	/**
	 * @return accountAddTime
	 */
	public Date getAccountAddTime() {
		// Returns the stored Date itself, not a copy, so changing it on the caller's side changes
		// this account.
		return accountAddTime;
	}

	/**
	 * @param accountAddTime 要设置的 accountAddTime
	 */
	public void setAccountAddTime(Date accountAddTime) {
		this.accountAddTime = accountAddTime;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
	
	/**
	 * The lowercase u after get follows the JavaBeans naming rule, so introspection names the
	 * property uUserId, matching the field; getUUserId would yield UUserId instead.
	 */
	public String getuUserId() {
		return uUserId;
	}

	public void setuUserId(String uUserId) {
		this.uUserId = uUserId;
	}

	@Override
	public String toString() {
		// accountPassword is left out, so logging this object writes no password; uUserId is not
		// printed either.
		StringBuilder builder = new StringBuilder();
		// Fields are appended in alphabetical order, not declaration order.
		builder.append("TGsAccountSet [accountAddTime=").append(accountAddTime).append(", accountBirthday=").append(
				accountBirthday).append(", accountCellphone=").append(accountCellphone).append(", accountEducation=")
				.append(accountEducation).append(", accountEmail=").append(accountEmail).append(", accountId=").append(
						accountId).append(", accountName=").append(accountName).append(
						", accountRealName=").append(accountRealName).append(", accountSex=")
				.append(accountSex).append(", accountStaffCode=").append(accountStaffCode).append(", accountTelephone=")
				.append(accountTelephone).append(", unitId=").append(unitId).append(", unitName=").append(
						unitName).append("]");
		return builder.toString();
	}
	
	
}
