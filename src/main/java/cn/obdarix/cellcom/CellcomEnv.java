/*
 * Groups the named database connection settings for one deployment as shared constants. Each one
 * pairs a JDBC driver class from Environment with a user, a password and a URL. Code elsewhere
 * picks a constant by name and passes it to the JDBC layer. They are built once, when the class is
 * first loaded.
 */
package cn.obdarix.cellcom;

import cn.obdarix.common.Environment;
import cn.obdarix.db.ConnectionProperty;

public class CellcomEnv {
	/**
	 * These Sybase entries all go through the jTDS driver to the SZTXZL database on port 5000. The
	 * CHARSET=cp936 URL property sets the character set for string data.
	 */
	public static final ConnectionProperty CP_23 = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "db_user", "YOUR_PASSWORD", "jdbc:jtds:sybase://203.0.113.23:5000/SZTXZL;CHARSET=cp936");
	public static final ConnectionProperty CP_83 = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "db_user", "YOUR_PASSWORD", "jdbc:jtds:sybase://203.0.113.83:5000/SZTXZL;CHARSET=cp936");
	
	public static final ConnectionProperty CP_85 = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "db_user", "YOUR_PASSWORD", "jdbc:jtds:sybase://203.0.113.85:5000/SZTXZL;CHARSET=cp936");
	public static final ConnectionProperty CP_95 = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "db_user", "YOUR_PASSWORD", "jdbc:jtds:sybase://203.0.113.95:5000/SZTXZL;CHARSET=cp936");
	
	public static final ConnectionProperty CP_41 = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "db_user", "YOUR_PASSWORD", "jdbc:jtds:sybase://203.0.113.41:5000/SZTXZL;CHARSET=cp936");
	
	/**
	 * Unlike the entries above, this one signs in as sa. The next entry uses the same server and
	 * login but opens the ConfData database.
	 */
	public static final ConnectionProperty CP_224 = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "sa", "YOUR_PASSWORD", "jdbc:jtds:sybase://192.168.7.224:5000/SZTXZL;CHARSET=cp936");
	public static final ConnectionProperty CP_224_ConfData = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "sa", "YOUR_PASSWORD", "jdbc:jtds:sybase://192.168.7.224:5000/ConfData;CHARSET=cp936");
	

	/**
	 * These use the six-argument constructor. Its two trailing flags are read by
	 * ConnectionProperty: GroupCall passes false,false, while the other entries below pass
	 * true,true.
	 */
	public static final ConnectionProperty CP_208_GroupCall = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "sa", "", "jdbc:jtds:sybase://192.168.7.208:5000/GroupCall;charset=cp936", false, false);
	public static final ConnectionProperty CP_208_GZMCH = new ConnectionProperty(Environment.SYBASE_OR_SQLSERVER_DRIVER, "sa", "", "jdbc:jtds:sybase://192.168.7.208:5000/GZMCH;charset=cp936", true, true);
	
	/**
	 * zeroDateTimeBehavior=convertToNull makes the MySQL driver return null for all-zero DATETIME
	 * values instead of throwing. characterEncoding=utf8 sets the string encoding.
	 */
	public static final ConnectionProperty CP_205_MYSQL = new ConnectionProperty(Environment.MYSQL_DRIVER, "mysql_user", "YOUR_PASSWORD", "jdbc:mysql://192.168.7.205:3306/opendb?characterEncoding=utf8&zeroDateTimeBehavior=convertToNull", true, true);
	
	/**
	 * Both Oracle entries use the thin driver with host:port:SID syntax, pointing at a SID named
	 * orcl with the same user.
	 */
	public static final ConnectionProperty CP_ALIYUN_ORACLE = new ConnectionProperty(Environment.ORACLE_DRIVER, "ORACLE_USER", "YOUR_PASSWORD", "jdbc:oracle:thin:@203.0.113.64:1521:orcl", true, true);
	public static final ConnectionProperty CP_220_ORACLE = new ConnectionProperty(Environment.ORACLE_DRIVER, "ORACLE_USER", "YOUR_PASSWORD", "jdbc:oracle:thin:@192.168.7.220:1521:orcl", true, true);
	
	public static final ConnectionProperty CP_H2 = new ConnectionProperty(Environment.H2_DRIVER, "sa", "", "jdbc:h2:tcp://localhost/mem:sync_meet", true, true);

}
