/*
 * One-off user import: every file in a directory is an XML document of users for one organisation,
 * whose id is the file's base name. parseUserList turns each file into User objects and converts
 * the date text and numeric fields. main inserts every user over one connection with auto-commit
 * off, commits once at the end and prints the total user count.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;
import cn.obdarix.domain.User;
import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;
import cn.obdarix.util.DateUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class Main {
	
	/**
	 * Twenty placeholders; the update call supplies values in exactly this column order, with
	 * org_id last.
	 */
	private static final String sql ="insert into t_user_oa (account_name,chs_name,position_id,email_address,office_phone,mobile_phone,phs_phone,fax,others,mail_server,mail_file,foward_address,sapid,expire_date,display_order,status_type,created_date,last_update_date,comment,org_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	public static void main(String[] args) throws Exception{
		CellcomEnv.CP_205_MYSQL.setShowsql(false);
		CellcomEnv.CP_205_MYSQL.setShowjvm(false);
		
		JDBC jdbc = new JDBC(CellcomEnv.CP_205_MYSQL);
		
		Connection conn = jdbc.getConnection();
		conn.setAutoCommit(false);
		
		// sum counts users across all files; i counts only files that yielded at least one user.
		int sum = 0,i=0;
		File [] files = new File("D:/2.UUV/user").listFiles();
		System.out.println("files "+files.length);
		for(File f : files) {
			List<User> userList = parseUserList(f);
			if(ArrayUtil.isNotEmpty(userList)) {
				sum += userList.size();				
				System.out.println(i++);
				for(User user : userList) {		
					// org_id comes from the file name without its extension, so users in a file
					// named 1001.xml are stored under org_id 1001.
					jdbc.update(conn, sql, user.getAccountName(), user.getChsName(), user.getPositionId(), user.getEmailAddress(), user.getOfficePhone(),
							user.getMobilePhone(), user.getPhsPhone(),user.getFax(),user.getOthers(),user.getMailServer(), user.getMailFile(), 
							user.getFowardAddress(), user.getSapid(), user.getExpireDate(), user.getDisplayOrder(),
							user.getStatusType(), user.getCreatedDate(), user.getLastUpdateDate(), user.getComment(),FilenameUtils.getBaseName(f.getName()));					
				}
			}
		}
		
		// Nothing is committed until every file has been processed.
		conn.commit();
		
		jdbc.closeAll();
		System.out.println(sum);
		
	}
	//读取文件 解析XML返回对象列表
	private static List<User> parseUserList(File f) throws DocumentException, IOException {
		SAXReader reader = new SAXReader();
		// Trimmed before parsing because XML permits nothing ahead of the declaration.
		Document doc = reader.read(new StringReader(FileUtils.readFileToString(f, "GBK").trim()));
		Element root = doc.getRootElement();
		Iterator it = root.element("Users").elementIterator("User");
		List<User> userList = new ArrayList<User>();
		while (it.hasNext()) {
			User u = new User();
			Element user = (Element) it.next();
			u.setAccountName(user.elementTextTrim("AccountName"));
			u.setChsName(user.elementTextTrim("ChsName"));
			u.setComment(user.elementTextTrim("Comment"));
			String createDate = user.elementTextTrim("CreateDate");
			// Replaces each T with a space, so the ISO separator between date and time fits the
			// pattern below; the text must then read year-month-day hours:minutes:seconds.millis.
			createDate = createDate.replaceAll("T", " ");
			Date d = DateUtil.parse(
					createDate,
					"yyyy-MM-dd HH:mm:ss.SSS", true);
			u.setCreatedDate(d);
			u.setDisplayOrder(CommonUtil.isFloat(user.elementTextTrim("ShowOrder"), true));
			u.setEmailAddress(user.elementTextTrim("EmailAddress"));
			String ex = user.elementTextTrim("ExpiredDate");
			// Same T-to-space conversion as for the creation date, applied to the expiry date.
			ex = ex.replaceAll("T", " ");
			Date expireDate = DateUtil.parse(ex,"yyyy-MM-dd HH:mm:ss.SSS", true);
			u.setExpireDate(expireDate);
			u.setFax(user.elementTextTrim("Fax"));
			u.setFowardAddress(user.elementTextTrim("FowardAddress"));
			String last = user.elementTextTrim("LastUpdateDate");
			// Same conversion again, for the last update date.
			last = last.replaceAll("T", " ");
			Date lastUpdateDate = DateUtil.parse(last,"yyyy-MM-dd HH:mm:ss.SSS", true);
			u.setLastUpdateDate(lastUpdateDate);
			u.setMailFile(user.elementTextTrim("MailFile"));
			u.setMailServer(user.elementTextTrim("MailServer"));
			u.setMobilePhone(user.elementTextTrim("MobilePhone"));
			u.setOfficePhone(user.elementTextTrim("OfficePhone"));
			u.setOthers(user.elementTextTrim("Others"));
			u.setPhsPhone(user.elementTextTrim("PHSPhone"));
			u.setPositionId(CommonUtil.isInteger(user.elementTextTrim("PositionID"), true));
			u.setSapid(user.elementTextTrim("SapID"));
			u.setStatusType(CommonUtil.isInteger(user.elementTextTrim("StatusType"), true));
			
			// Users keep the order of the User elements in the file, and main inserts them in that
			// order.
			userList.add(u);			
		}
		return userList;
	}

}
