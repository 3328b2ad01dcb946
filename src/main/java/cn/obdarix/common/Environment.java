/*
 * Holds process-wide constants: JDBC driver class names used to build connection settings, flags
 * for the host operating system, and paging defaults.
 */
package cn.obdarix.common;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Environment {
	public static Log log = LogFactory.getLog(Environment.class);
	
	//数据库
	public static String SYBASE_OR_SQLSERVER_DRIVER = "net.sourceforge.jtds.jdbc.Driver";
	/**
	 * These driver fields are not final. Constant classes copy their value when those classes
	 * initialise, so a later reassignment does not reach them.
	 */
	public static String MYSQL_DRIVER = "com.mysql.jdbc.Driver";
	public static String ORACLE_DRIVER = "oracle.jdbc.driver.OracleDriver";
	public static String H2_DRIVER = "org.h2.Driver";

	//操作系统
	public static final String OS_NAME = System.getProperty("os.name");
	/**
	 * Each flag is a startsWith test on os.name, fixed at class load. On an unlisted system all
	 * four are false.
	 */
	public static final boolean LINUX = OS_NAME.startsWith("Linux");
	public static final boolean WINDOWS = OS_NAME.startsWith("Windows");
	public static final boolean SUN_OS = OS_NAME.startsWith("SunOS");
	public static final boolean MAC_OS_X = OS_NAME.startsWith("Mac OS X");
	//公共变量
	public static final Integer SIZE_PER_PAGE = 10;	//分页相关
	public static final String currentIndex = "currentIndex";	//分页相关
	public static final String sizePerPage = "sizePerPage";		//分页相关

	
}
