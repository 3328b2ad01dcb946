/*
 * Prints a select-column list for one form template: each configuration row, in field_index order,
 * becomes alias.COLn FIELDNAME, and the pieces are joined with commas.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;
import cn.obdarix.domain.TFormTempleteConfig;
import cn.obdarix.util.CommonUtil;

import java.sql.Connection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MyGenFields {
	private static JDBC jdbc = new JDBC(CellcomEnv.CP_ALIYUN_ORACLE);
	public static void main(String[] args) throws Exception {
		gen("a",357);
	}
	
	public static void gen(String alias,Integer formid) throws Exception{
		Connection conn = null;
		String sql = "select * from workFlow.t_form_templet_config where form_templet_id=? order by field_index";
		// The form id fills the single placeholder, and the rows come back sorted by field index.
		List<TFormTempleteConfig> configList = jdbc.query(conn,sql,TFormTempleteConfig.class,formid);
		
		StringBuilder sb = new StringBuilder();
		for(TFormTempleteConfig config : configList) {
			StringBuilder sub = new StringBuilder();
			if(StringUtils.isNotBlank(alias)) {
				sub.append(alias).append(".");
			}
			// E.g. alias a, index 3 and field name userName give a.COL3 USERNAME; a blank alias
			// drops the a. prefix.
			sub.append("COL").append(config.getFieldIndex());
			sub.append(" ").append(config.getFieldName().toUpperCase());
			CommonUtil.makeupArrayStr(sb, sub, ",");		
		}
		System.out.println(sb.toString());
		
	}
}
