/*
 * One-off loader that reads a GBK text file of pipe-separated lines and inserts each line with
 * exactly three fields as a field configuration row of one fixed form template.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CreateForm {
	/**
	 * 导入函数字段配置文件
	 */
	public static void main(String[] args) throws Exception{
		JDBC jdbc = new JDBC(CellcomEnv.CP_ALIYUN_ORACLE);
		Connection conn = null;
		
		try {
			conn	 = jdbc.getConnection();
			
			String sql = "insert into workflow.t_form_templet_config (FORM_TEMPLET_ID,FIELD_INDEX,FIELD_NAME,FIELD_TYPE,FIELD_TYPE_FLAG,IS_VALID,DISPLAY_NAME,SECOND_DEAL_TYPE,SECOND_DEAL_INDEX) values (377,?,?,?,?,?,?,?,?)";
					
			List<String> lines = FileUtils.readLines(new File("D:/shjz.txt"),"GBK");
			
			for(int i=0;i<lines.size();i++) {	
				String line = lines.get(i);
				// The pipe is escaped because String.split takes a regex; trailing empty fields
				// are dropped, so name|type| gives two parts and the line is skipped.
				String [] arr = line.split("\\|");
				
				if(arr!=null && arr.length ==3) {
					// The line's zero-based position becomes the field index, so skipped lines
					// leave gaps in the numbering.
					jdbc.update(conn, sql, i,arr[0],arr[1],1,1,arr[2],0,0);
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			jdbc.closeAll();
		}
		
	}
	
	
}
