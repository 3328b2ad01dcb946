/*
 * Turns database tables into annotated entity source files. run loops over the configured tables:
 * queryColumn reads each table's column metadata, generate maps types and names and builds the
 * class text, and run writes it under targetProject/src. generate writes the derived Java type and
 * field name back into each TableColumn, and its later passes over the same list read those
 * values.
 */
package cn.obdarix.db.generate;

import cn.obdarix.db.JDBC;
import cn.obdarix.db.generate.vo.DataBaseGenerator;
import cn.obdarix.db.generate.vo.DataBaseTable;
import cn.obdarix.db.generate.vo.TableColumn;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeneratePojo {

	private static Log log = LogFactory.getLog(GeneratePojo.class);
	private JDBC _jdbc;
	private DataBaseGenerator generator;
	/**
	 * Lists a table's columns in column_id order with type, length and scale (null scale becomes
	 * 0). is_pk is 1 when the left join finds the column in a constraint of type P, the primary
	 * key. The single parameter is the table name.
	 */
	private static final String SQL_QUERY_COLUMN = "select x.column_name, x.data_type, x.data_length, nvl(x.data_scale, 0) as data_scale, " +
													"case when y.column_name is not null then 1 else 0 end as is_pk " +
													" from user_tab_cols x " +
													" left join " +
													"(select a.table_name, a.constraint_name, " +
													" a.column_name " +
													"   from user_cons_columns a, user_constraints b " +
													"   where a.constraint_name = b.constraint_name " +
													"   and b.constraint_type = 'P') y " +
													"on x.table_name = y.table_name " +
													"and x.column_name = y.column_name " +
													" where x.table_name = ? " +
													"order by x.column_id";
	
	public GeneratePojo(DataBaseGenerator generator, JDBC _jdbc) {
		this.generator = generator;
		this._jdbc = _jdbc;
	}

	public List<TableColumn> queryColumn(String tableName) {
		List<TableColumn> columns = null;
		// The name is uppercased before binding, so the exact-match filter compares against that
		// form. On any exception the error is logged and null is returned.
		tableName = tableName.toUpperCase();
		try {
			columns = _jdbc.query(_jdbc.getConnection(), SQL_QUERY_COLUMN, TableColumn.class, tableName);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return columns;
	}

	public String generate(String targetPackage, String tableName, String className, List<TableColumn> columns) {
		StringBuffer _package = new StringBuffer();
		_package.append("package ").append(targetPackage).append(";\n\n");
		StringBuffer _import = new StringBuffer();
		StringBuffer _column = new StringBuffer();
		StringBuffer _content = new StringBuffer();
		boolean dateFlag = false;
		// Checks run in this order, so VARCHAR2 and CLOB become String before any numeric test,
		// and TIMESTAMP(6) matches the TIMESTAMP test. No type is set for types outside these
		// branches.
		for (TableColumn c : columns) {
			StringBuffer columnDefinition = new StringBuffer(c.getDataType());
			if (c.getDataType().contains("CHAR") || c.getDataType().contains("LOB")) {
				c.setPojoType("String");
			} else if (c.getDataType().contains("DATE") || c.getDataType().contains("TIMESTAMP")) {
				dateFlag = true;
				c.setPojoType("Date");
			} else if (c.getDataType().contains("INTEGER") || c.getDataType().equals("INT")) {
				c.setPojoType("Integer");
			} else if (c.getDataType().equals("LONG")) {
				c.setPojoType("Long");
			} else if (c.getDataType().equals("FLOAT")) {
				c.setPojoType("Float");
			} else if (c.getDataType().equals("REAL")) {
				c.setPojoType("Double");
			} else if (c.getDataType().contains("NUMBER") || c.getDataType().contains("DECIMAL")) {
				if (c.getDataScale() > 0) {
					c.setPojoType("Double");
				} else if (c.getDataLength() < 10) {
					c.setPojoType("Integer");
				} else {
					c.setPojoType("Long");
				}
				columnDefinition.append("(").append(c.getDataLength()).append(",").append(c.getDataScale()).append(")");
			}
			String columnName = c.getColumnName().toLowerCase();
			StringBuffer pojoName = new StringBuffer();
			boolean underline = false;
			// Converts the lowercased name to camel case by dropping each underscore and
			// uppercasing the next character, so USER_NAME becomes userName and ORDER__ID becomes
			// orderId.
			for (int i = 0; i < columnName.length(); i++) {
				Character ch = columnName.charAt(i);
				if ('_' == ch) {
					underline = true;
				} else {
					if (underline) {
						ch = Character.toUpperCase(ch);
						underline = false;
					}
					pojoName.append(ch);
				}
			}
			c.setPojoName(pojoName.toString());
			if (c.getIsPk()) {
				_column.append("\t@Id\n");
			}
			_column.append("\t@Column(name = \"").append(c.getColumnName().toLowerCase()).append("\", columnDefinition = \"");
			_column.append(columnDefinition.toString()).append("\")\n");
			_column.append("\tprivate ").append(c.getPojoType()).append(" ").append(c.getPojoName()).append(";\n\n");
		}
		_import.append("import java.io.Serializable;\n");
		// java.util.Date is imported only when some column mapped to Date.
		if (dateFlag) {
			_import.append("import java.util.Date;\n");
		}
		_import.append("\nimport javax.persistence.Column;\n");
		_import.append("import javax.persistence.Entity;\n");
		_import.append("import javax.persistence.Id;\n");
		_import.append("import javax.persistence.Table;\n");
		_content.append(_package).append(_import).append("\n");
		_content.append("@Entity\n");
		_content.append("@Table(name = \"").append(tableName).append("\")\n");
		_content.append("public class ").append(className).append(" implements Serializable {\n");
		_content.append("\tprivate static final long serialVersionUID = 1L;\n\n");
		_content.append(_column);
		for (TableColumn c : columns) {
			String method;
			// The accessor suffix follows the JavaBeans rule. When the second character is
			// uppercase the name is kept, so aValue gives getaValue; otherwise the first letter is
			// capitalised, so userName gives getUserName.
			if (c.getPojoName().length() > 1 && Character.isUpperCase(c.getPojoName().charAt(1))) {
				method = c.getPojoName();
			} else {
				method = c.getPojoName().substring(0, 1).toUpperCase() + c.getPojoName().substring(1);
			}
			_content.append("\tpublic ").append(c.getPojoType()).append(" ").append("get").append(method).append("() {\n");
			_content.append("\t\treturn ").append(c.getPojoName()).append(";\n\t}\n");
			_content.append("\tpublic void ").append("set").append(method).append("(").append(c.getPojoType()).append(" ").append(c.getPojoName()).append(") {\n");
			_content.append("\t\tthis.").append(c.getPojoName()).append(" = ").append(c.getPojoName()).append(";\n\t}\n");
		}
		_content.append("\n\t@Override\n");
		_content.append("\tpublic String toString() {\n");
		_content.append("\t\treturn \"").append(className).append(" [");
		for (TableColumn c : columns) {
			_content.append(c.getPojoName()).append("=\" + ").append(c.getPojoName()).append(" + \", ");
		}
		// Each column appended name=" + name + ", so deleting the last three characters drops the
		// trailing quote, comma and space before closing with "]". For example, one column id
		// yields return "User [id=" + id + "]";
		_content.delete(_content.length() - 3, _content.length()).append("\"]\";\n\t}");
		_content.append("\n}");
		return _content.toString();
	}

	public void run() throws IOException {
		if (!generator.getPojoOutput().getAutoBuild()) {
			log.info("There is no need to auto build pojo.");
			return;
		}
		List<DataBaseTable> tables = generator.getGenerateTables();
		// An IOException from writing one file propagates out and stops the remaining tables,
		// because nothing here catches it.
		for (DataBaseTable t : tables) {
			List<TableColumn> columns = queryColumn(t.getTableName());
			String content = generate(generator.getPojoOutput().getTargetPackage(), t.getTableName(), t.getDomainObjectName(), columns);
			String outputPath = generator.getTargetProject() + File.separator + "src" + File.separator;
			outputPath += generator.getPojoOutput().getTargetPackage().replace(".", File.separator);
			outputPath += File.separator + t.getDomainObjectName() + ".java";
			File file = new File(outputPath);
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			FileUtils.writeStringToFile(file, content);
			log.info(t.getDomainObjectName() + " had bean genereated.");
		}
	}

}
