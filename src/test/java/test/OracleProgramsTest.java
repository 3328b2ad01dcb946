/*
 * Runs CreateForm, MyGenFields and TestJDBC against an in-memory H2 database in Oracle mode. A
 * schema script on the class path is loaded as connections open, and jdbc.url is pointed at it
 * before the tests. Tests write or insert their inputs, then check the table rows, the printed
 * output or the captured log.
 */
package test;

import static org.junit.Assert.*;

import cn.obdarix.LogCapture;
import cn.obdarix.MainOutput;
import cn.obdarix.db.JDBC;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CreateForm, MyGenFields and TestJDBC on their CellcomEnv entry, pointed at H2 in Oracle mode.
 */
public class OracleProgramsTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the database between connections, so rows written by the programs
	 * remain readable here.
	 */
	static final String URL = "jdbc:h2:mem:oracle;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schema-oracle.sql'";

	@BeforeClass
	public static void pointAtH2() {
		System.setProperty("jdbc.url", URL);
	}

	private static Connection connect() throws Exception {
		return DriverManager.getConnection(URL, "ORACLE_USER", "YOUR_PASSWORD");
	}

	@Test
	public void createFormImportsEachGoodLineForTemplate377() throws Exception {
		// Four lines, where the third has no bar-separated fields.
		FileUtils.writeStringToFile(new File("D:/shjz.txt"), "name|varchar|姓名\nage|number|年龄\nnot a field\nbirthday|date|生日\n", "GBK");
		CreateForm.main(new String[0]);
		StringBuilder rows = new StringBuilder();
		try (Connection conn = connect(); Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("select field_index, field_name, field_type, display_name, is_valid from workflow.t_form_templet_config where form_templet_id=377 order by field_index")) {
			while (rs.next()) {
				rows.append(rs.getInt(1)).append(rs.getString(2)).append(rs.getString(3)).append(rs.getString(4)).append(rs.getInt(5)).append(";");
			}
		}
		// The indexes 0, 1 and 3 follow the line positions, so the skipped line leaves a gap.
		// Every stored row has is_valid 1.
		assertEquals("0namevarchar姓名1;1agenumber年龄1;3birthdaydate生日1;", rows.toString());
	}

	@Test
	public void myGenFieldsPrintsTheColumnsOfForm357() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// The rows are inserted out of index order, and a row for another form is added, to
			// check ordering and filtering.
			st.execute("insert into workflow.t_form_templet_config (form_templet_id, field_index, field_name) values (357, 2, 'age')");
			st.execute("insert into workflow.t_form_templet_config (form_templet_id, field_index, field_name) values (357, 1, 'name')");
			st.execute("insert into workflow.t_form_templet_config (form_templet_id, field_index, field_name) values (358, 1, 'other')");
		}
		// Columns come out by field_index, upper-cased and numbered COL1 and COL2, and form 358 is
		// left out.
		assertEquals("a.COL1 NAME,a.COL2 AGE\n", MainOutput.of(MyGenFields.class));
	}

	@Test
	public void testJDBCRunsItsQueryAndClosesEverything() throws Exception {
		LogCapture jdbcLog = LogCapture.on(JDBC.class);
		LogCapture programLog = LogCapture.on(TestJDBC.class);
		TestJDBC.main(new String[0]);
		assertTrue(programLog.lines.toString(), programLog.lines.isEmpty());
		// The first JDBC log line is the SQL followed by its bound parameters, which here are
		// none.
		assertEquals("INFO select account from t_qd_submit_bak  where 1=1 []", jdbcLog.lines.get(0));

		// An empty database lacks the table, so the program logs one line instead of throwing. The
		// URL is restored afterwards for the other tests.
		System.setProperty("jdbc.url", "jdbc:h2:mem:empty");
		TestJDBC.main(new String[0]);
		assertEquals("a missing table is logged", 1, programLog.lines.size());
		System.setProperty("jdbc.url", URL);
	}
}
