/*
 * Mutable name and value of one request parameter; toString renders it as name=value, printing
 * null for an unset part.
 */
package cn.obdarix.web;

/**
 * 参数名与值
 */
public class ParameterPair {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
