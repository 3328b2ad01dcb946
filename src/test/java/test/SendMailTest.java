/*
 * Runs the mail service end to end. It seeds one sender and two queued emails in MariaDB, starts
 * main, then waits for GreenMail on the local SMTP port to receive both. It checks recipients,
 * content types and bodies, and finally that both rows are marked sent.
 */
package test;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * The mail service through its start: MariaDB (scripts/mariadb.sh) and GreenMail on 127.0.0.1:3025.
 * Getter and Process never stop: this class runs in its own JVM.
 */
public class SendMailTest {
	static final String URL = "jdbc:mysql://localhost:3306/opendb?characterEncoding=utf8&useSSL=false";

	@Test
	public void queuedRowsAreMarkedAndSent() throws Exception {
		// The port and host match the smtp_server and smtp_port of the sender row inserted below.
		GreenMail smtp = new GreenMail(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.setUser("sender01@mail.example", "sender01", "secret");
		smtp.start();
		try (Connection conn = DriverManager.getConnection(URL, "mysql_user", "YOUR_PASSWORD"); Statement st = conn.createStatement()) {
			// Both tables are emptied so only the two rows below are queued.
			st.execute("delete from t_email_sender");
			st.execute("delete from t_email");
			st.execute("insert into t_email_sender (id, smtp_server, smtp_port, username, password, domain) values (1, '127.0.0.1', '3025', 'sender01', 'secret', 'mail.example')");
			// The tolist holds two recipients separated by ';', and both must end up in the
			// message's To list.
			st.execute("insert into t_email (status, tolist, subject, content, is_html) values ('N', 'a@mail.example;b@mail.example', 'plain one', 'hello', 'N')");
			// With is_html 'Y' and an attachment name, this email is sent as a multipart whose
			// first part is text/html.
			st.execute("insert into t_email (status, tolist, subject, content, adjucts, is_html) values ('N', 'c@mail.example', 'html one', '<b>hi</b>', 'file.txt', 'Y')");

			System.setProperty("jdbc.url", URL);
			SendMail.main(new String[0]);

			// The wait allows up to 30 s for two messages, because the sending goes on after main
			// returns.
			assertTrue(smtp.waitForIncomingEmail(30000, 2));
			MimeMessage html = null, plain = null;
			// The messages are told apart by subject, since their arrival order is not fixed.
			for (MimeMessage m : smtp.getReceivedMessages()) {
				if ("html one".equals(m.getSubject())) {
					html = m;
				} else {
					plain = m;
				}
			}
			assertEquals("c@mail.example", html.getRecipients(Message.RecipientType.TO)[0].toString());
			Multipart multipart = (Multipart) html.getContent();
			assertTrue(multipart.getBodyPart(0).getContentType().startsWith("text/html"));
			assertEquals("<b>hi</b>", multipart.getBodyPart(0).getContent());

			assertEquals("plain one", plain.getSubject());
			assertEquals("[a@mail.example, b@mail.example]", Arrays.toString(plain.getRecipients(Message.RecipientType.TO)));
			assertTrue(plain.getContentType().startsWith("text/plain"));
			assertEquals("hello", plain.getContent());
			// The From address is built from the sender row's username and domain.
			assertEquals("sender01@mail.example", plain.getFrom()[0].toString());

			// Both queued rows now have status 'Y'.
			try (ResultSet rs = st.executeQuery("select count(*) from t_email where status='Y'")) {
				rs.next();
				assertEquals(2, rs.getInt(1));
			}
		} finally {
			// The SMTP server is stopped even when an assertion fails.
			smtp.stop();
		}
	}
}
