/*
 * Holds one city's postcode, area code, name and province; the fields are set only by the
 * constructor and read back through getters, with no setters.
 */
package cn.obdarix.util.areacode;

/**
 * 城市
 */
public class City {

	private String postcode;
	private String areacode;
	private String name;
	private String province;

	public City(String postcode, String areacode, String name, String province) {
		this.postcode = postcode;
		this.areacode = areacode;
		this.name = name;
		this.province = province;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getAreacode() {
		return areacode;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}
}
