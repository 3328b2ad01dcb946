/*
 * Runs AutoGenerateCode against an in-memory H2 database in Oracle mode, with the script
 * stubs/oracle-dictionary.sql run on connect, and checks the generated POJO, business class and
 * Spring XML. Each test writes a generator XML file naming the connection, the output packages,
 * the t_goods table and one business class, with an autoBuild flag per output, then reads what was
 * written under the project folder. A third test feeds columns straight to GeneratePojo to check
 * how column types map to Java types.
 */
package cn.obdarix.db.generate;

import static org.junit.Assert.*;

import cn.obdarix.db.generate.vo.TableColumn;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Against H2 in Oracle mode with the dictionary stand-in of stubs/.
 */
public class AutoGenerateCodeTest {
	/**
	 * The INIT script runs as each connection opens, and DB_CLOSE_DELAY=-1 keeps the database
	 * after the last close, so the table made here is still there for the generator's own
	 * connection.
	 */
	static final String URL = "jdbc:h2:mem:gen;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM '" + System.getProperty("basedir") + "/stubs/oracle-dictionary.sql'";

	@BeforeClass
	public static void table() throws Exception {
		try (Connection conn = DriverManager.getConnection(URL, "sa", ""); Statement st = conn.createStatement()) {
			// One column of each kind the tests check: a varchar2 key, a decimal number, two whole
			// numbers of different precision, and a date.
			st.execute("create table t_goods (goods_id varchar2(20) primary key, price number(8,2), qty number(8,0), bar_code number(12,0), made_date date)");
		}
	}

	private static String generatorXml(String project, boolean pojo, boolean biz) throws Exception {
		// The URL is placed in the XML as text without escaping, so it must not contain < or &.
		String xml = "<generator>\n<targetProject>" + project + "</targetProject>\n"
				+ "<jdbcConnection><driverClass>org.h2.Driver</driverClass><connectionURL>" + URL + "</connectionURL><userId>sa</userId><password></password></jdbcConnection>\n"
				+ "<pojoOutput><targetPackage>com.example.pojo</targetPackage><autoBuild>" + pojo + "</autoBuild></pojoOutput>\n"
				+ "<springBizOutput><autoBuild>" + biz + "</autoBuild><targetPackage>com.example.biz</targetPackage><targetXmlName>biz.xml</targetXmlName>"
				+ "<jdbcRef>jdbc</jdbcRef><datasourceRef>dataSource</datasourceRef></springBizOutput>\n"
				+ "<generateTables><tableName>t_goods</tableName><domainObjectName>TGoods</domainObjectName></generateTables>\n"
				+ "<generateSpringBizs><basePojo>TGoods</basePojo><targetBizClassName>GoodsBiz</targetBizClassName><targetBizName>goodsBiz</targetBizName></generateSpringBizs>\n"
				+ "</generator>";
		// The file is written in the working directory as the project name plus .xml, and its path
		// is what run is given.
		File file = new File(project + ".xml");
		FileUtils.writeStringToFile(file, xml, "UTF-8");
		return file.getPath();
	}

	@Test
	public void pojoBizAndSpringXmlFromTheDictionary() throws Exception {
		AutoGenerateCode.run(generatorXml("gen-on", true, true));
		// Sources land under the project folder's src directory, then the package path.
		String pojo = FileUtils.readFileToString(new File("gen-on/src/com/example/pojo/TGoods.java"), "UTF-8");
		assertTrue(pojo, pojo.contains("@Table(name = \"t_goods\")\npublic class TGoods implements Serializable {"));
		assertTrue(pojo, pojo.contains("\t@Id\n\t@Column(name = \"goods_id\", columnDefinition = \"VARCHAR2\")\n\tprivate String goodsId;"));
		// NUMBER(8,2) gives Double, NUMBER(8,0) Integer and NUMBER(12,0) Long, as these checks
		// expect.
		assertTrue(pojo, pojo.contains("\t@Column(name = \"price\", columnDefinition = \"NUMBER(8,2)\")\n\tprivate Double price;"));
		assertTrue(pojo, pojo.contains("columnDefinition = \"NUMBER(8,0)\")\n\tprivate Integer qty;"));
		assertTrue(pojo, pojo.contains("columnDefinition = \"NUMBER(12,0)\")\n\tprivate Long barCode;"));
		assertTrue(pojo, pojo.contains("columnDefinition = \"DATE\")\n\tprivate Date madeDate;"));
		// Splitting on @Id gives two pieces only when it appears once, on the primary key.
		assertEquals(1, pojo.split("@Id").length - 1);
		assertTrue(pojo, pojo.contains("import java.util.Date;"));
		// Accessor names are camel case from the underscored column, bar_code giving getBarCode.
		assertTrue(pojo, pojo.contains("\tpublic Long getBarCode() {\n\t\treturn barCode;\n\t}\n\tpublic void setBarCode(Long barCode) {"));
		assertTrue(pojo, pojo.contains("return \"TGoods [goodsId=\" + goodsId + \", price=\" + price + \", qty=\" + qty + \", barCode=\" + barCode + \", madeDate=\" + madeDate + \"]\";"));

		String biz = FileUtils.readFileToString(new File("gen-on/src/com/example/biz/GoodsBiz.java"), "UTF-8");
		// The business class extends BaseBiz typed with the POJO and imports it from the POJO
		// package.
		assertTrue(biz, biz.contains("import com.example.pojo.TGoods;\n") && biz.contains("public class GoodsBiz extends BaseBiz<TGoods>{"));
		String xml = FileUtils.readFileToString(new File("gen-on/src/com/example/biz/biz.xml"), "UTF-8");
		// The bean id and class come from the generateSpringBizs entry, and the POJO's full name
		// is passed as the first constructor argument.
		assertTrue(xml, xml.contains("<bean id=\"goodsBiz\" class=\"com.example.biz.GoodsBiz\" >\n\t\t<constructor-arg index=\"0\" value=\"com.example.pojo.TGoods\" />"));
	}

	@Test
	public void nothingIsWrittenWithAutoBuildOff() throws Exception {
		// With the business output off the POJO is still written but no biz folder is made; with
		// both off, no project folder exists at all.
		AutoGenerateCode.run(generatorXml("gen-off", true, false));
		assertTrue(new File("gen-off/src/com/example/pojo/TGoods.java").exists());
		assertFalse(new File("gen-off/src/com/example/biz").exists());
		AutoGenerateCode.run(generatorXml("gen-none", false, false));
		assertFalse(new File("gen-none").exists());
	}

	@Test
	public void typeRulesOfTheOtherColumns() {
		List<TableColumn> columns = new ArrayList<TableColumn>();
		String[][] types = { { "A_CODE", "CLOB" }, { "B", "TIMESTAMP(6)" }, { "C", "INTEGER" }, { "D", "LONG" }, { "E", "FLOAT" }, { "F", "REAL" } };
		for (String[] t : types) {
			TableColumn c = new TableColumn();
			c.setColumnName(t[0]);
			c.setDataType(t[1]);
			c.setIsPk(false);
			columns.add(c);
		}
		// Columns are given directly, so no database is read; none is marked as a key.
		String pojo = new GeneratePojo(null, null).generate("p", "t", "T", columns);
		// CLOB gives String, and A_CODE yields field aCode with getter getaCode, the second letter
		// left lower case.
		assertTrue(pojo, pojo.contains("private String aCode;") && pojo.contains("public String getaCode()"));
		assertTrue(pojo.contains("private Date b;") && pojo.contains("import java.util.Date;"));
		// TIMESTAMP(6) gives Date, INTEGER Integer, LONG Long, FLOAT Float and REAL Double.
		assertTrue(pojo.contains("private Integer c;") && pojo.contains("private Long d;") && pojo.contains("private Float e;") && pojo.contains("private Double f;"));
		assertFalse(pojo.contains("@Id"));
	}
}
