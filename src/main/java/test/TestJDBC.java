/*
 * Standalone entry point that runs one query through the JDBC helper built from the
 * CellcomEnv.CP_ALIYUN_ORACLE configuration, then closes the helper's resources.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;

import java.sql.Connection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TestJDBC {
	private static Log log = LogFactory.getLog(TestJDBC.class);
	
	/**
	 * Ten placeholders: nine SET values followed by the account key in the WHERE clause.
	 */
	private static String SQL_UPDATE_ACCOUNT =
		"UPDATE t_account "
	+	"SET workno = ?, password = ?, status = ?, "
	+	"mobile = ?, name = ?, gender = ?, "
	+	"id_type = ?, id_num = ?, department_id = ? "
	+	"WHERE account = ?";
	
	public static void main(String[] args) throws Exception
	{
		// Costtime is set on the shared configuration before the helper is constructed from it.
		CellcomEnv.CP_ALIYUN_ORACLE.setCosttime(100L);
		JDBC jdbc = new JDBC(CellcomEnv.CP_ALIYUN_ORACLE);
		Connection conn = null;
        try {
             String s = "select account from t_qd_submit_bak  where 1=1";
             jdbc.query(conn, s);
        }
        catch (Exception e){
        	// The return still runs the finally block, so closeAll happens on both paths.
        	log.error("", e);
        	return;
        }
        finally
        {jdbc.closeAll();}
	}
}
