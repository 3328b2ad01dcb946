/*
 * Holds the four strings of the generator's database login, driverClass, connectionURL, userId and
 * password; unlike ConnectionProperty, its URL has no system-property override.
 */
package cn.obdarix.db.generate.vo;

/**
 * 数据库连接
 */
public class DataBaseJdbcConnection {

	private String driverClass;
	private String connectionURL;
	private String userId;
	private String password;

	public String getDriverClass() {
		return driverClass;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public String getConnectionURL() {
		return connectionURL;
	}

	public void setConnectionURL(String connectionURL) {
		this.connectionURL = connectionURL;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
