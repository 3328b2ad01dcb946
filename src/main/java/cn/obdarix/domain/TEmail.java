/*
 * One row of the outgoing-mail table as a bean: id, status flag, recipient lists, subject, body,
 * attachment text and html flag. Every field is a String except the Integer id. It only stores
 * values; toString prints every field for logging.
 */
package cn.obdarix.domain;

/**
 * 待发邮件 t_email
 */
public class TEmail {

	private Integer id;
	/**
	 * N 待发，Y 已取
	 */
	private String status;
	/**
	 * 收件人，分号分隔
	 */
	private String tolist;
	private String cclist;
	private String bclist;
	private String subject;
	/**
	 * 正文
	 */
	private String content;
	/**
	 * 附件
	 */
	private String adjucts;
	/**
	 * Y 正文为html
	 */
	private String isHtml;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTolist() {
		return tolist;
	}

	public void setTolist(String tolist) {
		this.tolist = tolist;
	}

	public String getCclist() {
		return cclist;
	}

	public void setCclist(String cclist) {
		this.cclist = cclist;
	}

	public String getBclist() {
		return bclist;
	}

	public void setBclist(String bclist) {
		this.bclist = bclist;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdjucts() {
		return adjucts;
	}

	public void setAdjucts(String adjucts) {
		this.adjucts = adjucts;
	}

	/**
	 * Because the accessors are getIsHtml and setIsHtml, the bean property is named isHtml,
	 * matching the field.
	 */
	public String getIsHtml() {
		return isHtml;
	}

	public void setIsHtml(String isHtml) {
		this.isHtml = isHtml;
	}

	@Override
	public String toString() {
		// The body is appended in full, with no truncation, so a long message makes a long string.
		return new StringBuilder("TEmail [id=").append(id)
				.append(", status=").append(status)
				.append(", tolist=").append(tolist)
				.append(", cclist=").append(cclist)
				.append(", bclist=").append(bclist)
				.append(", subject=").append(subject)
				.append(", content=").append(content)
				.append(", adjucts=").append(adjucts)
				.append(", isHtml=").append(isHtml)
				.append("]").toString();
	}
}
