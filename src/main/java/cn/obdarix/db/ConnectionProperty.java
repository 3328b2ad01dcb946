/*
 * Holds the settings JDBC uses to open its own connection and to log statements. The two
 * constructors set the login values and, in the longer form, the two logging flags. costtime
 * starts null, so the slow-statement warning stays off until setCosttime is called. The url given
 * here is only a fallback, because getUrl checks the system property on every call.
 */
package cn.obdarix.db;

/**
 * 数据库连接配置
 * 系统属性 jdbc.url 存在时，打开连接时用它代替这里写的url（把固定地址指向本机）
 */
public class ConnectionProperty {

	private String driverClassName;
	private String username;
	private String password;
	private String url;
	/**
	 * 打印每条sql及参数
	 */
	private boolean showsql = false;
	/**
	 * 每条sql后打印jvm内存
	 */
	private boolean showjvm = false;
	/**
	 * 超过该毫秒数的sql记警告，为null时不检查
	 */
	private Long costtime;

	public ConnectionProperty(String driverClassName, String username, String password, String url) {
		this.driverClassName = driverClassName;
		this.username = username;
		this.password = password;
		this.url = url;
	}

	public ConnectionProperty(String driverClassName, String username, String password, String url, boolean showsql, boolean showjvm) {
		this(driverClassName, username, password, url);
		this.showsql = showsql;
		this.showjvm = showjvm;
	}

	public String getDriverClassName() {
		return driverClassName;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * 系统属性 jdbc.url 优先
	 */
	public String getUrl() {
		// The property is read again on each call, so setting it any time before
		// JDBC.getConnection opens a connection is enough; when it is absent, the constructor's
		// url is returned.
		return System.getProperty("jdbc.url", url);
	}

	public boolean isShowsql() {
		return showsql;
	}

	public void setShowsql(boolean showsql) {
		this.showsql = showsql;
	}

	public boolean isShowjvm() {
		return showjvm;
	}

	public void setShowjvm(boolean showjvm) {
		this.showjvm = showjvm;
	}

	public Long getCosttime() {
		return costtime;
	}

	public void setCosttime(Long costtime) {
		this.costtime = costtime;
	}
}
