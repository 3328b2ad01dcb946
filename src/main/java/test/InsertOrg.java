/*
 * One-off import: parseOrgList reads an XML file of organisations into Org objects. main inserts
 * each one as a row of the organisation table over a single connection with auto-commit off and
 * commits once after the last insert.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;
import cn.obdarix.domain.Org;
import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;

import java.io.File;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class InsertOrg {
/**
 * The eight placeholders follow this column order, and the update call passes the Org getters in
 * the same order.
 */
private static final String sql ="insert into t_organization_oa (org_id,org_name,short_name,up_org_id,note,org_type,org_area,show_order) values (?,?,?,?,?,?,?,?)";
		
	public static void main(String[] args) throws Exception{
		// Both flags are switched off on the shared configuration before the JDBC instance is
		// built from it.
		CellcomEnv.CP_205_MYSQL.setShowsql(false);
		CellcomEnv.CP_205_MYSQL.setShowjvm(false);
		
		JDBC jdbc = new JDBC(CellcomEnv.CP_205_MYSQL);
		
		Connection conn = jdbc.getConnection();
		conn.setAutoCommit(false);
		
		File f = new File("D:/2.UUV/orgs.txt");		
		List<Org> orgList = parseOrgList(f);
		List<String> orgIds = new ArrayList<String>();
		if(ArrayUtil.isNotEmpty(orgList)) {
			int i = 0;
			for(Org org : orgList) {								
				orgIds.add(org.getOrgId());
				// Prints a running count as progress output.
				System.out.println(i++);
				jdbc.update(conn, sql, org.getOrgId(), org.getOrgName(), org.getShortName(), org.getUpOrgId(), org.getNote(), org.getOrgType(), org.getOrgArea(), 
						org.getShowOrder());					
			}
		}
		
		// All inserts become visible together at this single commit.
		conn.commit();
		
		jdbc.closeAll();
		
	}
	
	//读取文件 解析XML返回对象列表
	private static List<Org> parseOrgList(File f) throws Exception {
		SAXReader reader = new SAXReader();
		// The whole file is read as GBK and trimmed first, because XML allows nothing before the
		// declaration at the top.
		Document doc = reader.read(new StringReader(FileUtils.readFileToString(f, "GBK").trim()));
		Element root = doc.getRootElement();
		// Only Org children of the Orgs element under the root are read.
		Iterator it = root.element("Orgs").elementIterator("Org");
		List<Org> orgList = new ArrayList<Org>();
		while (it.hasNext()) {
			Org o = new Org();
			Element orgElem = (Element) it.next();
			// elementTextTrim gives the trimmed text of the named child, or null when that child
			// is missing.
			o.setOrgArea(orgElem.elementTextTrim("OrgArea"));
			o.setOrgId(orgElem.elementTextTrim("OrgID"));
			o.setOrgName(orgElem.elementTextTrim("OrgName"));
			o.setOrgType(orgElem.elementTextTrim("OrgType"));
			o.setShortName(orgElem.elementTextTrim("ShortName"));
			o.setUpOrgId(orgElem.elementTextTrim("UPOrgID"));
			o.setShowOrder(CommonUtil.isFloat(orgElem.elementTextTrim("ShowOrder"), true));
			
			orgList.add(o);
			o = null;	
		}
		return orgList;
	}

}
