/*
 * Tests the Sybase object listing against an in-memory H2 database. A one-time setup creates two
 * tables, a view and a Java-backed alias through the shared static data source. The single test
 * then checks two things: that the full listing holds all four objects with their type codes, and
 * that each filtered listing keeps exactly one of them.
 */
package cn.obdarix.db.sybase;

import static org.junit.Assert.*;

import cn.obdarix.cellcom.CellcomEnv;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against plain H2 with the sysobjects stand-in of stubs/.
 */
public class JDBCSybaseTest {
	static JdbcDataSource ds = new JdbcDataSource();

	@BeforeClass
	public static void objects() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after the setup connection
		// closes, so the test's later connections see the created objects. INIT runs the script
		// under the basedir property each time a connection opens.
		ds.setURL("jdbc:h2:mem:sybase;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '" + System.getProperty("basedir") + "/stubs/sybase-sysobjects.sql'");
		try (Connection conn = ds.getConnection(); Statement st = conn.createStatement()) {
			st.execute("create table \"t_user\" (id int)");
			st.execute("create table \"pbcatcol\" (id int)");
			st.execute("create view \"v_user\" as select id from \"t_user\"");
			st.execute("create alias \"sp_gc\" for 'java.lang.System.gc()'");
		}
	}

	private static List<String> names(List<Objects> objects) {
		List<String> names = new ArrayList<String>();
		for (Objects o : objects) {
			names.add(o.getName() + ":" + o.getType());
		}
		return names;
	}

	@Test
	public void allObjectsUserTablesViewsAndProcedures() throws Exception {
		JDBCSybase jdbc = new JDBCSybase(CellcomEnv.CP_23);
		List<String> all = names(jdbc.getSybaseAllObject(ds));
		// containsAll is used rather than equality, so objects coming from the init script may
		// also appear in the full listing.
		assertTrue(all.toString(), all.containsAll(java.util.Arrays.asList("t_user:U", "pbcatcol:U", "v_user:V", "sp_gc:P")));
		// pbcatcol is created as an ordinary table, yet the expected user-table list holds only
		// t_user, so that listing must leave pbcatcol out.
		assertEquals("[t_user:U]", names(jdbc.getSybaseUserTalbes(ds)).toString());
		assertEquals("[v_user:V]", names(jdbc.getSybaseViews(ds)).toString());
		assertEquals("[sp_gc:P]", names(jdbc.getSybaseStoreProcedures(ds)).toString());
	}
}
