/*
 * Bean holding one account string, used as TCivilian's creator.
 */
package cn.obdarix.domain;

/**
 * 账号
 */
public class TAccount {

	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
