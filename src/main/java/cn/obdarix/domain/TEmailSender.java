/*
 * Bean for one sending mailbox: SMTP host, port, login and domain, with the port kept as a String.
 * It has only getters, setters and toString.
 */
package cn.obdarix.domain;

/**
 * 发件邮箱 t_email_sender
 */
public class TEmailSender {

	private Integer id;
	private String smtpServer;
	private String smtpPort;
	private String username;
	private String password;
	private String domain;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSmtpServer() {
		return smtpServer;
	}

	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}

	public String getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	@Override
	public String toString() {
		// password is left out of this string, so logging the object does not print it; every
		// other field is included.
		return new StringBuilder("TEmailSender [id=").append(id)
				.append(", smtpServer=").append(smtpServer)
				.append(", smtpPort=").append(smtpPort)
				.append(", username=").append(username)
				.append(", domain=").append(domain)
				.append("]").toString();
	}
}
