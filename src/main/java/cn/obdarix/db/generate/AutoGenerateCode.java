/*
 * Reads a generator XML file into a DataBaseGenerator, builds a JDBC helper from its connection
 * settings, then writes the entity classes and afterwards the Spring biz classes and bean XML. The
 * parsed settings and the JDBC helper live in static fields, so each call to run replaces them.
 */
package cn.obdarix.db.generate;

import cn.obdarix.db.ConnectionProperty;
import cn.obdarix.db.JDBC;
import cn.obdarix.db.generate.vo.DataBaseGenerator;
import cn.obdarix.util.XMLUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AutoGenerateCode {

	private static Log log = LogFactory.getLog(AutoGenerateCode.class);
	private static JDBC _jdbc;
	private static DataBaseGenerator generator;
	
	public static void run(String xmlPath) throws IOException {
		File file = new File(xmlPath);
		String xml = FileUtils.readFileToString(file);
		generator = XMLUtil.convertToJavaBean(xml, DataBaseGenerator.class);
		
		//数据库连接信息
		String driverClassName = generator.getJdbcConnection().getDriverClass();
		String user = generator.getJdbcConnection().getUserId();
		String password = generator.getJdbcConnection().getPassword();
		String url = generator.getJdbcConnection().getConnectionURL();
		ConnectionProperty cp = new ConnectionProperty(driverClassName, user, password, url);
		_jdbc = new JDBC(cp);
		GeneratePojo generatePojo = new GeneratePojo(generator, _jdbc);
		// An IOException while writing an entity file propagates out of run, so the biz step below
		// is then skipped.
		generatePojo.run();
		GenerateBiz generateBiz = new GenerateBiz(generator);
		generateBiz.run();
	}
	
	public static void main(String[] args) {
		String xmlPath = "E:\\workspaces\\ws3\\myopen\\src\\cn\\open\\db\\generate\\generator.xml";
		try {
			AutoGenerateCode.run(xmlPath);
		} catch (IOException e) {
			log.error("", e);
		}
	}

}
