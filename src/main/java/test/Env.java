/*
 * Shared mail setup. A static initializer reads every row of the sender table once, when the class
 * loads. For each sender id it stores a mail Session with SMTP authentication and a from-address
 * in two maps. The bounded, fair queue holds emails waiting to be sent and is filled by Getter.
 */
package test;

import cn.obdarix.cellcom.CellcomEnv;
import cn.obdarix.db.JDBC;
import cn.obdarix.domain.TEmail;
import cn.obdarix.domain.TEmailSender;
import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

public class Env {
	//全局待发邮件队列
	public static ArrayBlockingQueue<TEmail> q = new ArrayBlockingQueue<TEmail>(20, true);
	
	/**
	 * Both maps are keyed by sender id and are filled only in the static block below.
	 */
	public static Map<Integer ,Session> mailSessionMap = new HashMap<Integer, Session>();
	public static Map<Integer ,String> mailFromMap = new HashMap<Integer, String>();
		
	static {
		//读取邮箱配置		
		JDBC jdbc = new JDBC(CellcomEnv.CP_205_MYSQL);		
		Connection conn = null;
		
		List<TEmailSender> senderList = null;
		try {
			senderList = jdbc.query(conn, "select * from t_email_sender",
					TEmailSender.class);
		} catch (Exception e) {
			// A query failure aborts class initialisation, so the first use of Env fails with an
			// ExceptionInInitializerError.
			throw new RuntimeException(e);
		}
		if(ArrayUtil.isNotEmpty(senderList)) {				
			Session session;
			for(TEmailSender sender : senderList) {				
				System.out.println(sender);
				// 根据配置创建会话对象和邮件服务器对话    
		        final Properties props = new Properties();    
		        props.setProperty("mail.transport.protocol", "smtp");    
		        props.setProperty("mail.smtp.host", sender.getSmtpServer());    
		        props.setProperty("mail.smtp.auth", "true");  
		        // The sender row's port, for a plain connection and for a socket factory alike.
		        props.setProperty("mail.smtp.port", sender.getSmtpPort());
		        props.setProperty("mail.smtp.socketFactory.port", sender.getSmtpPort());  
		        
		        // Copied into final locals so that the anonymous Authenticator can capture them;
		        // JavaMail calls it when the server asks for credentials.
		        final String user = sender.getUsername();
		        final String pwd = sender.getPassword();
		        
		        Authenticator au = new Authenticator() {    
		            protected PasswordAuthentication getPasswordAuthentication() {    
		                PasswordAuthentication pa = new PasswordAuthentication(user, pwd);
		                System.out.println("!@@@@@@@@@@@!"+pa+">>>>>>>>");
		                return pa;    
		            }    
		        };    
		        session = Session.getInstance(props,au);    
		        // Debug mode makes JavaMail print the SMTP conversation to standard output.
		        session.setDebug(true); 
		        
		        mailSessionMap.put(sender.getId(), session);
		        // The from-address is the sender's username and domain joined with @.
		        mailFromMap.put(sender.getId(), CommonUtil.join(sender.getUsername(),"@",sender.getDomain())); 
			}
			
		}	
		
	}
}
