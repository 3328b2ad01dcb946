/*
 * Bean with id, gender and a nested TAccount creator, so the dotted path "creator.account" reaches
 * the creator's account.
 */
package cn.obdarix.domain;

/**
 * 市民
 */
public class TCivilian {

	private String id;
	private String gender;
	/**
	 * 创建人
	 */
	private TAccount creator;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public TAccount getCreator() {
		return creator;
	}

	public void setCreator(TAccount creator) {
		this.creator = creator;
	}
}
