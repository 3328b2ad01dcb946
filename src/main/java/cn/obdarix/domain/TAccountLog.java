/*
 * Records one login event: who logged in (loginNo, regNo), from which address and when. It is
 * Serializable, so instances can be written out with Java serialization. The three constructors
 * set none, one or four fields; id, loginType and cnt are set only through setters.
 */
package cn.obdarix.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TAccountLog implements Serializable {
	/**
	 * Fixed at 1L; changing it makes objects serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private BigDecimal id       ;
	private String  loginNo   ;
	private String  regNo     ;
	private String  ipAddress ;
	private Date loginTime;
	private String loginType;
	private Date cnt;
	
	public Date getCnt() {
		return cnt;
	}
	public void setCnt(Date cnt) {
		this.cnt = cnt;
	}
	public String getLoginType() {
		return loginType;
	}
	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
	/** default constructor */
    public TAccountLog(){

    }

    /** constructor with login number */
    public TAccountLog(String loginNo){
    	this.loginNo = loginNo;
    }

    /** full constructor */
    public TAccountLog(
        String loginNo, String regNo,
        String ipAddress, Date loginTime) {

        this.loginNo = loginNo;
        this.regNo = regNo;
        this.ipAddress = ipAddress;
        this.loginTime = loginTime;
    }

	public BigDecimal getId() {
		return id;
	}
	public void setId(BigDecimal id) {
		this.id = id;
	}
	public String getLoginNo() {
		return loginNo;
	}
	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}
	public String getRegNo() {
		return regNo;
	}
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public Date getLoginTime() {
		// Returns the stored Date itself, not a copy, so a caller that changes it changes this
		// record.
		return loginTime;
	}
	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints regNo-loginNo only: regNo R1 and loginNo u01 give R1-u01, and a missing regNo
		// gives null-u01.
		builder.append(regNo).append("-").append(loginNo);
		return builder.toString();
	}
    
}
