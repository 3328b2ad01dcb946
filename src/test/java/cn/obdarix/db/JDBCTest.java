/*
 * Tests the JDBC helper against a named in-memory H2 database in Oracle mode whose schema script
 * runs from the classpath. It covers mapping rows to beans, single values and maps over the
 * object's own connection, updates on a caller's connection that last only after commit,
 * queryForObject borrowing from a pool, and logging switched on by the connection properties.
 * Tests share one database, so rows written in one test remain for the others.
 */
package cn.obdarix.db;

import static org.junit.Assert.*;

import cn.obdarix.LogCapture;
import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.domain.TFormTempleteConfig;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcConnectionPool;
import org.junit.BeforeClass;
import org.junit.Test;

public class JDBCTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its connections close, so
	 * every connection with this URL sees the same data.
	 */
	static final String URL = "jdbc:h2:mem:l1;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema-oracle.sql'";

	@BeforeClass
	public static void pointAtH2() {
		// Runs once before the tests, so the jdbc.url system property is already set when each
		// test constructs its JDBC.
		System.setProperty("jdbc.url", URL);
	}

	/**
	 * A second, separate session on the same database, used to see what other connections can
	 * read.
	 */
	private static Connection other() throws Exception {
		return DriverManager.getConnection(URL, "ORACLE_USER", "YOUR_PASSWORD");
	}

	@Test
	public void rowsToBeansThroughTheObjectsOwnConnection() throws Exception {
		JDBC jdbc = new JDBC(CellcomEnv.CP_ALIYUN_ORACLE);
		// A null connection makes the call use the object's own connection, which the assertSame
		// below confirms was shared.
		jdbc.update(null, "insert into workflow.t_form_templet_config (form_templet_config_id, form_templet_id, field_index, field_name, is_valid) values (?,?,?,?,?)", 9000000001L, 1, 4, "age", 1);
		List<TFormTempleteConfig> list = jdbc.query(null, "select * from workflow.t_form_templet_config where form_templet_id=?", TFormTempleteConfig.class, 1);
		assertEquals(1, list.size());
		TFormTempleteConfig c = list.get(0);
		assertEquals(Long.valueOf(9000000001L), c.getFormTempletConfigId());
		assertEquals(Integer.valueOf(4), c.getFieldIndex());
		assertEquals("age", c.getFieldName());
		// A column not given in the insert comes back as a null property.
		assertNull(c.getDisplayName());
		// a value class gives the first column of each row
		assertEquals("age", jdbc.query(null, "select field_name, field_index from workflow.t_form_templet_config where form_templet_id=1", String.class).get(0));
		List<Map<String, Object>> rows = jdbc.query(null, "select field_name from workflow.t_form_templet_config where form_templet_id=1");
		// Map keys are the column names in the upper case H2 reports.
		assertEquals("age", rows.get(0).get("FIELD_NAME"));

		Connection own = jdbc.getConnection();
		assertSame("the update and the queries shared one connection", own, jdbc.conn);
		// closeAll closes the held connection; the next getConnection then opens a new one, which
		// the last closeAll releases.
		jdbc.closeAll();
		assertTrue(own.isClosed());
		assertNotSame(own, jdbc.getConnection());
		jdbc.closeAll();
	}

	@Test
	public void updateOnTheCallersConnectionLastsOnlyAfterItsCommit() throws Exception {
		JDBC jdbc = new JDBC(CellcomEnv.CP_ALIYUN_ORACLE);
		Connection conn = jdbc.getConnection();
		// With auto-commit off on the object's own connection, the updates below stay in one open
		// transaction.
		conn.setAutoCommit(false);
		jdbc.update(conn, "insert into t_qd_submit_bak (account) values (?)", "u1");
		try (Connection other = other()) {
			// The other session counts 0 before the commit and 1 after, so the update did not
			// commit by itself.
			assertEquals(Integer.valueOf(0), new JDBC(CellcomEnv.CP_ALIYUN_ORACLE).query(other, "select count(*) from t_qd_submit_bak where account='u1'", Integer.class).get(0));
			conn.commit();
			assertEquals(Integer.valueOf(1), new JDBC(CellcomEnv.CP_ALIYUN_ORACLE).query(other, "select count(*) from t_qd_submit_bak where account='u1'", Integer.class).get(0));
		}
		jdbc.update(conn, "insert into t_qd_submit_bak (account) values (?)", "u2");
		// The u2 insert is still uncommitted when the connection closes, and H2 rolls it back, so
		// the other session finds no u2 row.
		jdbc.closeAll();
		try (Connection other = other()) {
			assertTrue("closed without commit", new JDBC(CellcomEnv.CP_ALIYUN_ORACLE).query(other, "select account from t_qd_submit_bak where account='u2'", String.class).isEmpty());
		}
	}

	@Test
	public void queryForObjectBorrowsAndClosesAConnection() throws Exception {
		// A pool on the same database, so queryForObject can borrow from it and the active count
		// can be checked at the end.
		JdbcConnectionPool ds = JdbcConnectionPool.create(URL, "ORACLE_USER", "YOUR_PASSWORD");
		JDBC jdbc = new JDBC(CellcomEnv.CP_ALIYUN_ORACLE);
		// Auto-commit is on by default for a new connection, so the row is committed and visible
		// to the pool's connections.
		jdbc.update(null, "insert into t_qd_submit_bak (account) values (?)", "q1");
		jdbc.closeAll();
		assertEquals(Integer.valueOf(1), jdbc.queryForObject(ds, "select count(*) from t_qd_submit_bak where account=?", Integer.class, "q1"));
		// No matching row gives null rather than an exception.
		assertNull(jdbc.queryForObject(ds, "select account from t_qd_submit_bak where account=?", String.class, "none"));
		// Zero active connections means each queryForObject gave its connection back.
		assertEquals(0, ds.getActiveConnections());
		ds.dispose();
	}

	@Test
	public void showsqlShowjvmAndCosttime() throws Exception {
		LogCapture log = LogCapture.on(JDBC.class);
		// The shorter constructor leaves logging off, so this query must log nothing.
		ConnectionProperty quiet = new ConnectionProperty(CellcomEnv.CP_ALIYUN_ORACLE.getDriverClassName(), "ORACLE_USER", "YOUR_PASSWORD", "unused");
		JDBC jdbc = new JDBC(quiet);
		jdbc.query(null, "select count(*) from t_qd_submit_bak", Integer.class);
		assertTrue(log.lines.toString(), log.lines.isEmpty());

		ConnectionProperty loud = new ConnectionProperty(quiet.getDriverClassName(), "ORACLE_USER", "YOUR_PASSWORD", "unused", true, true);
		// A cost threshold of -1 is below any elapsed time, which is never negative, so the
		// slow-query warning always fires.
		loud.setCosttime(-1L);
		jdbc = new JDBC(loud);
		jdbc.query(null, "select count(*) from t_qd_submit_bak where account=?", Integer.class, "x");
		jdbc.closeAll();
		assertEquals(3, log.lines.size());
		// The SQL line is the statement followed by its parameters in brackets.
		assertEquals("INFO select count(*) from t_qd_submit_bak where account=? [x]", log.lines.get(0));
		assertTrue(log.lines.get(1).startsWith("INFO jvm used "));
		assertTrue(log.lines.get(2).startsWith("WARNING cost "));
	}
}
