/*
 * One row of sysobjects read as a bean: the object's name and its type code, filled through the
 * two setters.
 */
package cn.obdarix.db.sybase;

/**
 * sysobjects 的一行
 */
public class Objects {

	private String name;
	/**
	 * U 用户表，V 视图，P 存储过程
	 */
	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
