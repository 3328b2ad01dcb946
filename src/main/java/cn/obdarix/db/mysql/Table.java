/*
 * Holds one row of MySQL's information_schema TABLES; JDBCMysql.getMysqlUserTalbes hands
 * Table.class to query together with a select on that table, limited to base tables of one schema,
 * and returns the resulting list. Every field is an object type (String, Integer or
 * java.util.Date) with a plain getter and setter and no checks, so any value never set stays null.
 * Nothing in the class depends on call order.
 */
package cn.obdarix.db.mysql;

import java.util.Date;

/***
select * from `information_schema`.`TABLES`;
 */

public class Table {

	/**
	 * Like every field here, named in capitals without underscores; its getter and setter repeat
	 * that name unchanged after get or set, such as getTABLECATALOG.
	 */
	private String TABLECATALOG;
	private String TABLESCHEMA;//针对实例名 就是数据库名-自定义
	private String TABLENAME;// 就是表名-自定义 例如:tab_info
	private String TABLETYPE;// "BASE TABLE" --以及视图 "VIEW"
	private String ENGINE;// "InnoDB"
	private Integer VERSION;
	private String ROWFORMAT;
	/**
	 * Sizes and counts are held as Integer rather than a primitive, so a row with no value can be
	 * kept as null instead of 0.
	 */
	private Integer TABLEROWS;
	private Integer AVGROWLENGTH;
	private Integer DATALENGTH;
	private Integer MAXDATALENGTH;
	private Integer INDEXLENGTH;
	private Integer DATAFREE;
	private Integer AUTOINCREMENT;
	/**
	 * The three time fields use java.util.Date rather than a java.sql type.
	 */
	private Date CREATETIME;
	private Date UPDATETIME;
	private Date CHECKTIME;
	private String TABLECOLLATION;// "utf8mb4_unicode_ci";
	/**
	 * Integer like the size fields, so a table without a checksum can stay null.
	 */
	private Integer CHECKSUM;
	private String CREATEOPTIONS;
	private String TABLECOMMENT;// 就是表-自定义 例如：信息管理表

	public String getTABLECATALOG() {
		return TABLECATALOG;
	}

	/**
	 * The parameter name differs from the field only in the case of its first letter, which is why
	 * the assignment needs no this.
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

	public String getTABLETYPE() {
		return TABLETYPE;
	}

	public void setTABLETYPE(String tABLETYPE) {
		TABLETYPE = tABLETYPE;
	}

	public String getENGINE() {
		return ENGINE;
	}

	public void setENGINE(String eNGINE) {
		ENGINE = eNGINE;
	}

	public Integer getVERSION() {
		return VERSION;
	}

	public void setVERSION(Integer vERSION) {
		VERSION = vERSION;
	}

	public String getROWFORMAT() {
		return ROWFORMAT;
	}

	public void setROWFORMAT(String rOWFORMAT) {
		ROWFORMAT = rOWFORMAT;
	}

	public Integer getTABLEROWS() {
		return TABLEROWS;
	}

	public void setTABLEROWS(Integer tABLEROWS) {
		TABLEROWS = tABLEROWS;
	}

	public Integer getAVGROWLENGTH() {
		return AVGROWLENGTH;
	}

	public void setAVGROWLENGTH(Integer aVGROWLENGTH) {
		AVGROWLENGTH = aVGROWLENGTH;
	}

	public Integer getDATALENGTH() {
		return DATALENGTH;
	}

	public void setDATALENGTH(Integer dATALENGTH) {
		DATALENGTH = dATALENGTH;
	}

	public Integer getMAXDATALENGTH() {
		return MAXDATALENGTH;
	}

	public void setMAXDATALENGTH(Integer mAXDATALENGTH) {
		MAXDATALENGTH = mAXDATALENGTH;
	}

	public Integer getINDEXLENGTH() {
		return INDEXLENGTH;
	}

	public void setINDEXLENGTH(Integer iNDEXLENGTH) {
		INDEXLENGTH = iNDEXLENGTH;
	}

	public Integer getDATAFREE() {
		return DATAFREE;
	}

	public void setDATAFREE(Integer dATAFREE) {
		DATAFREE = dATAFREE;
	}

	public Integer getAUTOINCREMENT() {
		return AUTOINCREMENT;
	}

	public void setAUTOINCREMENT(Integer aUTOINCREMENT) {
		AUTOINCREMENT = aUTOINCREMENT;
	}

	public Date getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(Date cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public Date getUPDATETIME() {
		return UPDATETIME;
	}

	public void setUPDATETIME(Date uPDATETIME) {
		UPDATETIME = uPDATETIME;
	}

	public Date getCHECKTIME() {
		return CHECKTIME;
	}

	public void setCHECKTIME(Date cHECKTIME) {
		CHECKTIME = cHECKTIME;
	}

	public String getTABLECOLLATION() {
		return TABLECOLLATION;
	}

	public void setTABLECOLLATION(String tABLECOLLATION) {
		TABLECOLLATION = tABLECOLLATION;
	}

	public Integer getCHECKSUM() {
		return CHECKSUM;
	}

	public void setCHECKSUM(Integer cHECKSUM) {
		CHECKSUM = cHECKSUM;
	}

	public String getCREATEOPTIONS() {
		return CREATEOPTIONS;
	}

	public void setCREATEOPTIONS(String cREATEOPTIONS) {
		CREATEOPTIONS = cREATEOPTIONS;
	}

	public String getTABLECOMMENT() {
		return TABLECOMMENT;
	}

	public void setTABLECOMMENT(String tABLECOMMENT) {
		TABLECOMMENT = tABLECOMMENT;
	}

	@Override
	public String toString() {
		// Lists all 21 fields in declaration order; string concatenation prints an unset field as
		// the text null instead of throwing.
		return "Table [TABLECATALOG=" + TABLECATALOG + ", TABLESCHEMA=" + TABLESCHEMA + ", TABLENAME=" + TABLENAME
				+ ", TABLETYPE=" + TABLETYPE + ", ENGINE=" + ENGINE + ", VERSION=" + VERSION + ", ROWFORMAT="
				+ ROWFORMAT + ", TABLEROWS=" + TABLEROWS + ", AVGROWLENGTH=" + AVGROWLENGTH + ", DATALENGTH="
				+ DATALENGTH + ", MAXDATALENGTH=" + MAXDATALENGTH + ", INDEXLENGTH=" + INDEXLENGTH + ", DATAFREE="
				+ DATAFREE + ", AUTOINCREMENT=" + AUTOINCREMENT + ", CREATETIME=" + CREATETIME + ", UPDATETIME="
				+ UPDATETIME + ", CHECKTIME=" + CHECKTIME + ", TABLECOLLATION=" + TABLECOLLATION + ", CHECKSUM="
				+ CHECKSUM + ", CREATEOPTIONS=" + CREATEOPTIONS + ", TABLECOMMENT=" + TABLECOMMENT + "]";
	}

}
