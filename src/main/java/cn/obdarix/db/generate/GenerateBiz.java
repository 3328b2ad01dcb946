/*
 * Generates, for each configured biz entry, a Java class extending BaseBiz over an entity type,
 * plus one Spring beans XML file declaring every such class. run drives the loop: generateBiz
 * writes one source file per entry, and generateConfig returns the matching bean element, which
 * run collects before writing the XML into the same package folder. Both output paths are built
 * under targetProject/src from dotted package names.
 */
package cn.obdarix.db.generate;

import cn.obdarix.db.generate.vo.DataBaseBiz;
import cn.obdarix.db.generate.vo.DataBaseGenerator;
import cn.obdarix.db.generate.vo.DataBaseSpringBizOutput;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GenerateBiz {

	private static Log log = LogFactory.getLog(GenerateBiz.class);
	private DataBaseGenerator generator;
	
	public GenerateBiz(DataBaseGenerator generator) {
		this.generator = generator;
	}
	
	/**
	 * Writes TargetBizClassName.java into the biz package. BaseBiz is used by simple name without
	 * an import, so it has to resolve from that same package. The entity is imported from the pojo
	 * output package, and the constructor forwards (Class, JDBC, DataSource) to super, the
	 * argument order generateConfig relies on.
	 */
	public void generateBiz(DataBaseBiz biz, String targetProject, String targetPackage) {
		String basePojoName = biz.getBasePojo();
		StringBuffer content = new StringBuffer();
		content.append("package ").append(targetPackage).append(";\n\n");
		content.append("import javax.sql.DataSource;\n\n");
		content.append("import org.apache.commons.logging.Log;\n");
		content.append("import org.apache.commons.logging.LogFactory;\n\n");
		content.append("import ").append(generator.getPojoOutput().getTargetPackage()).append(".").append(biz.getBasePojo()).append(";\n");
		content.append("import cn.obdarix.db.JDBC;\n\n");
		content.append("public class ").append(biz.getTargetBizClassName()).append(" extends ").append("BaseBiz<").append(basePojoName).append(">{\n");
		content.append("\tprivate static Log log = LogFactory.getLog(").append(biz.getTargetBizClassName()).append(".class);\n\n");
		content.append("\tpublic ").append(biz.getTargetBizClassName()).append("(Class<").append(basePojoName);
		content.append("> typeClass, JDBC jdbc, DataSource ds) {\n");
		content.append("\t\tsuper(typeClass, jdbc, ds);\n");
		content.append("\t}\n\n");
		content.append("}");
		// Package dots become folders, e.g. a.b.c gives a/b/c.
		String outputPath = targetProject + File.separator + "src" + File.separator + targetPackage.replace(".", File.separator);
		outputPath += File.separator + biz.getTargetBizClassName() + ".java";
		File file = new File(outputPath);
		// Missing package folders are created before writing; a write error is only logged, so the
		// caller's loop goes on.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			FileUtils.writeStringToFile(file, content.toString());
			log.info(biz.getTargetBizClassName() + " had bean genereated.");
		} catch (IOException e) {
			log.error("", e);
		}
	}

	/**
	 * Builds one bean element. The id is the biz name, the class is the fully qualified biz class,
	 * and the constructor arguments in index order are the entity class name as a string value,
	 * then the JDBC and DataSource bean references, matching the generated constructor. For
	 * example, basePojo User in pojo package a.b yields value="a.b.User".
	 */
	public StringBuffer generateConfig(DataBaseBiz biz) {
		StringBuffer content = new StringBuffer();
		content.append("\t<bean id=\"").append(biz.getTargetBizName()).append("\" ");
		content.append("class=\"").append(generator.getSpringBizOutput().getTargetPackage()).append(".");
		content.append(biz.getTargetBizClassName()).append("\" >\n");
		content.append("\t\t<constructor-arg index=\"0\" value=\"").append(generator.getPojoOutput().getTargetPackage()).append(".").append(biz.getBasePojo()).append("\" />\n");
		content.append("\t\t<constructor-arg index=\"1\" ref=\"").append(generator.getSpringBizOutput().getJdbcRef()).append("\" />\n");
		content.append("\t\t<constructor-arg index=\"2\" ref=\"").append(generator.getSpringBizOutput().getDatasourceRef()).append("\" />\n");
		content.append("\t</bean>\n");
		return content;
	}
	
	public void run() {
		DataBaseSpringBizOutput springBizOutput = generator.getSpringBizOutput();
		// With autoBuild off, neither the biz sources nor the XML file are written.
		if (!springBizOutput.getAutoBuild()) {
			return;
		}
		StringBuffer content = new StringBuffer();
		content.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		content.append("<beans xmlns=\"http://www.springframework.org/schema/beans\"\n");
		content.append("\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n");
		content.append("\txsi:schemaLocation=\"http://www.springframework.org/schema/beans ");
		content.append("http://www.springframework.org/schema/beans/spring-beans-3.0.xsd\">\n\n");
		List<DataBaseBiz> bizs = generator.getGenerateSpringBizs();
		// An empty list still produces a beans document with no bean elements.
		for (DataBaseBiz biz : bizs) {
			//自动生成biz源文件
			generateBiz(biz, generator.getTargetProject(), springBizOutput.getTargetPackage());
			//生成xml配置文件
			content.append(generateConfig(biz)).append("\n");
		}
		content.append("</beans>");
		
		String outputPath = generator.getTargetProject() + File.separator + "src" + File.separator;
		outputPath += springBizOutput.getTargetPackage().replace(".", File.separator) + File.separator + springBizOutput.getTargetXmlName();
		File file = new File(outputPath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		try {
			FileUtils.writeStringToFile(file, content.toString());
			log.info(springBizOutput.getTargetXmlName() + " had bean genereated.");
		} catch (IOException e) {
			log.error("", e);
		}
	}

}
