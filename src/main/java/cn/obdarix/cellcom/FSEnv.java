/*
 * Holds named Oracle connection settings as shared constants. Each entry pairs the driver class
 * from Environment with a user, a password and a thin-driver URL, for callers to pick by name.
 */
package cn.obdarix.cellcom;

import cn.obdarix.common.Environment;
import cn.obdarix.db.ConnectionProperty;

public class FSEnv {

	public static final ConnectionProperty CP_1 = new ConnectionProperty(Environment.ORACLE_DRIVER, "oracle_user", "YOUR_PASSWORD", "jdbc:oracle:thin:@203.0.113.1:1521:orcl");
	/**
	 * Same database and URL as CP_1, signed in as a different user.
	 */
	public static final ConnectionProperty CP_1_WORKFLOW = new ConnectionProperty(Environment.ORACLE_DRIVER, "wf_user", "YOUR_PASSWORD", "jdbc:oracle:thin:@203.0.113.1:1521:orcl");
	
	public static final ConnectionProperty CP_ORACLE_92 = new ConnectionProperty(Environment.ORACLE_DRIVER, "APP_USER_1", "YOUR_PASSWORD", "jdbc:oracle:thin:@//192.168.101.92:1521/msg");
	public static final ConnectionProperty CP_ORACLE_10 = new ConnectionProperty(Environment.ORACLE_DRIVER, "app_user_2", "YOUR_PASSWORD", "jdbc:oracle:thin:@192.168.180.10:1521:oracletest");

	public static final ConnectionProperty CP_ORACLE_42 = new ConnectionProperty(Environment.ORACLE_DRIVER, "APP_USER_3", "YOUR_PASSWORD", "jdbc:oracle:thin:@//192.168.120.42:1521/ngcc");

	public static final ConnectionProperty CP_ORACLE_163 = new ConnectionProperty(Environment.ORACLE_DRIVER, "app_user_4", "YOUR_PASSWORD", "jdbc:oracle:thin:@//192.168.101.163:1521/wbuidb");
}
