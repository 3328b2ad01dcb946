/*
 * Holds one row of MySQL's information_schema VIEWS; JDBCMysql.getMysqlViews hands View.class to
 * query with a select on that table filtered by TABLE_SCHEMA and returns one View per row. Every
 * field is a String with a plain getter and setter and no checks, so unset values stay null.
 */
package cn.obdarix.db.mysql;

/**
 * select * from `information_schema`.`VIEWS`;
 */
public class View {

	private String TABLECATALOG;
	private String TABLESCHEMA;//针对实例名 就是数据库名-自定义
	private String TABLENAME;// 就是视图名-自定义 例如:v_info
	/**
	 * Holds the full select text of the view, which can be much longer than the other fields.
	 */
	private String VIEWDEFINITION; //查询视图具体内容
	private String CHECKOPTION; //"NONE",检查选项：CASCADED LOCAL NONE
	/**
	 * Kept as text such as NO rather than a boolean, so callers must compare strings.
	 */
	private String ISUPDATABLE; //"NO", 
	private String DEFINER; //视图创建者，例如 "admin@%"
	/**
	 * Text value, DEFINER or INVOKER per the existing note, not an enum.
	 */
	private String SECURITYTYPE; // "DEFINER",SQL标准中的两种安全特性：definer，invoker
	private String CHARACTERSETCLIENT; //"utf8mb4",
	private String COLLATIONCONNECTION; //"utf8mb4_unicode_ci"

	public String getTABLECATALOG() {
		return TABLECATALOG;
	}

	/**
	 * The parameter differs from the field only in its first letter's case, so the plain
	 * assignment reaches the field.
	 */
	public void setTABLECATALOG(String tABLECATALOG) {
		TABLECATALOG = tABLECATALOG;
	}

	public String getTABLESCHEMA() {
		return TABLESCHEMA;
	}

	public void setTABLESCHEMA(String tABLESCHEMA) {
		TABLESCHEMA = tABLESCHEMA;
	}

	public String getTABLENAME() {
		return TABLENAME;
	}

	public void setTABLENAME(String tABLENAME) {
		TABLENAME = tABLENAME;
	}

	public String getVIEWDEFINITION() {
		return VIEWDEFINITION;
	}

	public void setVIEWDEFINITION(String vIEWDEFINITION) {
		VIEWDEFINITION = vIEWDEFINITION;
	}

	public String getCHECKOPTION() {
		return CHECKOPTION;
	}

	public void setCHECKOPTION(String cHECKOPTION) {
		CHECKOPTION = cHECKOPTION;
	}

	public String getISUPDATABLE() {
		return ISUPDATABLE;
	}

	public void setISUPDATABLE(String iSUPDATABLE) {
		ISUPDATABLE = iSUPDATABLE;
	}

	public String getDEFINER() {
		return DEFINER;
	}

	public void setDEFINER(String dEFINER) {
		DEFINER = dEFINER;
	}

	public String getSECURITYTYPE() {
		return SECURITYTYPE;
	}

	public void setSECURITYTYPE(String sECURITYTYPE) {
		SECURITYTYPE = sECURITYTYPE;
	}

	public String getCHARACTERSETCLIENT() {
		return CHARACTERSETCLIENT;
	}

	public void setCHARACTERSETCLIENT(String cHARACTERSETCLIENT) {
		CHARACTERSETCLIENT = cHARACTERSETCLIENT;
	}

	public String getCOLLATIONCONNECTION() {
		return COLLATIONCONNECTION;
	}

	public void setCOLLATIONCONNECTION(String cOLLATIONCONNECTION) {
		COLLATIONCONNECTION = cOLLATIONCONNECTION;
	}

	@Override
	public String toString() {
		// Prints VIEWDEFINITION in full, so output for a large view can be long; null fields print
		// as null.
		return "View [TABLECATALOG=" + TABLECATALOG + ", TABLESCHEMA=" + TABLESCHEMA + ", TABLENAME=" + TABLENAME
				+ ", VIEWDEFINITION=" + VIEWDEFINITION + ", CHECKOPTION=" + CHECKOPTION + ", ISUPDATABLE=" + ISUPDATABLE
				+ ", DEFINER=" + DEFINER + ", SECURITYTYPE=" + SECURITYTYPE + ", CHARACTERSETCLIENT="
				+ CHARACTERSETCLIENT + ", COLLATIONCONNECTION=" + COLLATIONCONNECTION + "]";
	}

}
