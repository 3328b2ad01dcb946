/*
 * Checks JDBCMysql's listing of the tables and views of one schema against a local MySQL-protocol
 * server, and that the connection it borrows is closed once it is done.
 */
package cn.obdarix.db.mysql;

import static org.junit.Assert.*;

import cn.obdarix.cellcom.CellcomEnv;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mysql.cj.jdbc.MysqlDataSource;

/**
 * Against the local MariaDB (scripts/mariadb.sh).
 */
public class JDBCMysqlTest {
	static Connection borrowed;
	/**
	 * The data source records each connection it hands out in borrowed, so the test can later
	 * check that the last one was closed.
	 */
	static MysqlDataSource ds = new MysqlDataSource() {
		@Override
		public Connection getConnection() throws SQLException {
			return borrowed = super.getConnection();
		}
	};

	@BeforeClass
	public static void schemaWithTwoTablesAndAView() throws Exception {
		ds.setUrl("jdbc:mysql://localhost:3306/opendb?useSSL=false");
		ds.setUser("mysql_user");
		ds.setPassword("YOUR_PASSWORD");
		// This setup call also sets borrowed, but the lookups below replace it.
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			// The schema is dropped and rebuilt, so each run starts with exactly two tables and
			// one view.
			st.execute("drop database if exists catalog_test");
			st.execute("create database catalog_test");
			st.execute("create table catalog_test.t_a (id int) engine=InnoDB");
			st.execute("create table catalog_test.t_b (id int) engine=InnoDB");
			st.execute("insert into catalog_test.t_a values (1),(2)");
			st.execute("create view catalog_test.v_a as select id from catalog_test.t_a");
		}
	}

	@Test
	public void tablesThenViewsOfASchema() throws Exception {
		JDBCMysql jdbc = new JDBCMysql(CellcomEnv.CP_205_MYSQL);
		List<Table> tables = jdbc.getMysqlUserTalbes(ds, "catalog_test");
		// The view is not counted among the tables.
		assertEquals(2, tables.size());
		// Table order is not relied on, so t_a is picked by name.
		Table a = tables.get(0).getTABLENAME().equals("t_a") ? tables.get(0) : tables.get(1);
		assertEquals("t_a", a.getTABLENAME());
		assertEquals("catalog_test", a.getTABLESCHEMA());
		assertEquals("InnoDB", a.getENGINE());
		assertNotNull(a.getTABLEROWS());
		assertNotNull(a.getCREATETIME());

		List<View> views = jdbc.getMysqlViews(ds, "catalog_test");
		assertEquals(1, views.size());
		assertEquals("v_a", views.get(0).getTABLENAME());
		assertTrue(views.get(0).getVIEWDEFINITION().contains("t_a"));
		// borrowed now holds the connection from getMysqlViews, the last lookup.
		assertTrue(borrowed.isClosed());
	}
}
