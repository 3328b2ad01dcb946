/*
 * Runs InsertOrg and Main against a local MariaDB. Before any test, the jdbc.url system property
 * is pointed at it, so the programs connect there. Each test writes the GBK XML input file,
 * deletes its own rows first so reruns start clean, and then reads the imported rows back through
 * plain JDBC helpers.
 */
package test;

import static org.junit.Assert.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * InsertOrg and Main on CellcomEnv.CP_205_MYSQL, pointed at the local MariaDB (scripts/mariadb.sh).
 */
public class MysqlProgramsTest {
	static final String URL = "jdbc:mysql://localhost:3306/opendb?characterEncoding=utf8&useSSL=false";

	@BeforeClass
	public static void pointAtMariaDB() {
		System.setProperty("jdbc.url", URL);
	}

	/**
	 * Columns are joined with commas, each row ends with ';', and a SQL null prints as "null".
	 */
	private static String rows(String sql) throws Exception {
		StringBuilder rows = new StringBuilder();
		try (Connection conn = DriverManager.getConnection(URL, "mysql_user", "YOUR_PASSWORD"); Statement st = conn.createStatement()) {
			try (ResultSet rs = st.executeQuery(sql)) {
				while (rs.next()) {
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
						rows.append(rs.getString(i)).append(i == rs.getMetaData().getColumnCount() ? ";" : ",");
					}
				}
			}
		}
		return rows.toString();
	}

	private static void execute(String sql) throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, "mysql_user", "YOUR_PASSWORD"); Statement st = conn.createStatement()) {
			st.execute(sql);
		}
	}

	@Test
	public void insertOrgImportsTheOrgsOfTheFile() throws Exception {
		// Removing earlier rows first keeps the insert from hitting existing keys on a rerun.
		execute("delete from t_organization_oa where org_id in ('T100','T200')");
		// The file starts with a blank line and a space before the XML declaration, so the reader
		// must cope with that leading text.
		FileUtils.writeStringToFile(new File("D:/2.UUV/orgs.txt"), "\n <?xml version=\"1.0\" encoding=\"GBK\"?>\n<Result><Orgs>"
				+ "<Org><OrgID>T100</OrgID><OrgName>广州分公司</OrgName><ShortName>广州</ShortName><UPOrgID>T1</UPOrgID><OrgType>1</OrgType><OrgArea>T100</OrgArea><ShowOrder>1.5</ShowOrder></Org>"
				+ "<Org><OrgID>T200</OrgID><OrgName>深圳分公司</OrgName><UPOrgID>T1</UPOrgID><OrgType>2</OrgType><OrgArea>T200</OrgArea><ShowOrder>x</ShowOrder></Org>"
				+ "</Orgs></Result>", "GBK");
		InsertOrg.main(new String[0]);
		// T200 has no ShortName and gets null. Its ShowOrder "x" cannot be read as a number and
		// also becomes null, while 1.5 is kept.
		assertEquals("T100,广州分公司,广州,T1,1,T100,1.5;T200,深圳分公司,null,T1,2,T200,null;",
				rows("select org_id, org_name, short_name, up_org_id, org_type, org_area, show_order from t_organization_oa where org_id in ('T100','T200') order by org_id"));

		// This file adds T300 first and then T100, which already exists, so the insert must fail
		// partway through.
		FileUtils.writeStringToFile(new File("D:/2.UUV/orgs.txt"), "<Result><Orgs><Org><OrgID>T300</OrgID></Org><Org><OrgID>T100</OrgID></Org></Orgs></Result>", "GBK");
		try {
			InsertOrg.main(new String[0]);
			fail("T100 is there already");
		} catch (java.sql.SQLException expected) {
		}
		// T300 is absent after the failure, which shows the whole file is inserted in one
		// transaction and rolled back together.
		assertEquals("one transaction: nothing of the failed file", "", rows("select org_id from t_organization_oa where org_id='T300'"));
	}

	@Test
	public void mainImportsTheUsersOfEachFileWithItsOrg() throws Exception {
		execute("delete from t_user_oa where org_id in ('T100','T200')");
		// One template serves every user, and only the account and Chinese name change.
		String user = "<User><AccountName>%s</AccountName><ChsName>%s</ChsName><PositionID>3</PositionID><CreateDate>2015-03-01T08:00:00.000</CreateDate>"
				+ "<ExpiredDate>2030-01-01T00:00:00.000</ExpiredDate><LastUpdateDate>2016-05-02T10:11:12.000</LastUpdateDate><ShowOrder>2.5</ShowOrder><StatusType>1</StatusType></User>";
		String head = "<?xml version=\"1.0\" encoding=\"GBK\"?>\n<Result><Users>";
		FileUtils.writeStringToFile(new File("D:/2.UUV/user/T100.xml"), head + String.format(user, "zhangsan", "张三") + String.format(user, "lisi", "李四") + "</Users></Result>", "GBK");
		FileUtils.writeStringToFile(new File("D:/2.UUV/user/T200.xml"), head + String.format(user, "wangwu", "王五") + "</Users></Result>", "GBK");
		// Main reads each file in the user folder. The org id stored with each user matches its
		// file's name, T100 or T200.
		Main.main(new String[0]);
		// The ISO timestamps with T and milliseconds come back at whole-second precision, and the
		// rows are ordered by account name.
		assertEquals("lisi,李四,T100,2015-03-01 08:00:00,2030-01-01 00:00:00,2016-05-02 10:11:12,2.5,1,3;"
				+ "wangwu,王五,T200,2015-03-01 08:00:00,2030-01-01 00:00:00,2016-05-02 10:11:12,2.5,1,3;"
				+ "zhangsan,张三,T100,2015-03-01 08:00:00,2030-01-01 00:00:00,2016-05-02 10:11:12,2.5,1,3;",
				rows("select account_name, chs_name, org_id, created_date, expire_date, last_update_date, display_order, status_type, position_id from t_user_oa where org_id in ('T100','T200') order by account_name"));
	}
}
