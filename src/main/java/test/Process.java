/*
 * Worker loop that turns queued TEmail records into MIME messages and sends them. After a
 * one-second start delay it polls the shared queue Env.q forever, builds each message with the
 * session stored under key 1 in Env.mailSessionMap, and sends it through that session's transport.
 * Any exception in one iteration is printed and the loop continues. Each pass prints the time, the
 * thread name and the email, which is null when the poll timed out.
 */
package test;

import cn.obdarix.domain.TEmail;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.lang.StringUtils;

public class Process implements Runnable {

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		while(true) { //主循环
			TEmail email = null;
			try {
				// poll returns null after waiting 3 seconds with nothing queued, so the loop keeps
				// cycling and still prints its status line.
				email = Env.q.poll(3, TimeUnit.SECONDS);
				if(email != null) { //deal the message
					Session session = Env.mailSessionMap.get(1);
					Message message = new MimeMessage(session);

					Address from = new InternetAddress("sender01@mail.example");
					message .setFrom(from);
					String toList = email.getTolist();
					// The tolist field is split on semicolons, so "a@x;b@y" gives two TO
					// addresses; a malformed entry throws and that email is skipped via the catch
					// below.
					String[] toArr = toList.split(";");
					Address[] toAddrList  = new Address[toArr.length];
					for(int i = 0; i < toArr.length; i++){
						Address add = new InternetAddress(toArr[i]);
						toAddrList[i] = add;
					}
					message.addRecipients(MimeMessage.RecipientType.TO, toAddrList );
					//TODO add CC|BC LIST
					StringUtils.isNotBlank(email.getCclist());
					StringUtils.isNotBlank(email.getBclist());
					
					message.setSentDate(new Date());
					message.setSubject(email.getSubject());
					// isHtml "Y" or "y" selects the html subtype; any other value, including null,
					// gives plain.
					String subtype = StringUtils.equalsIgnoreCase(email.getIsHtml(), "Y") ? "html" : "plain";
					// With a non-blank adjucts field the body is wrapped as the single text part
					// of a multipart; otherwise the text is set directly on the message.
					if(StringUtils.isNotBlank(email.getAdjucts()))
					{
						// 创建多重消息
						Multipart multipart = new MimeMultipart();
						// 消息正文
						MimeBodyPart content = new MimeBodyPart();
						content.setText(email.getContent(), "UTF-8", subtype);
						multipart.addBodyPart(content);
						message.setContent(multipart);
					} else {
						((MimeMessage) message).setText(email.getContent(), "UTF-8", subtype);
					}

					Transport transport =  session.getTransport();
					// The transport must be connected before sendMessage; the finally block closes
					// it even when sending fails.
					transport.connect();
					try {
						transport.sendMessage(message,    message.getRecipients(Message.RecipientType.TO) );
					} finally {
						transport.close();
					}
					System.out.println("DDDDDDDDDDDDDDdddd");
				}
			} 
			catch(Exception e){
				e.printStackTrace();
			}
			System.out.println(new Date().toLocaleString() + " " + Thread.currentThread().getName() + " running.." + email);
		}
	}

}
