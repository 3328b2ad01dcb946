/*
 * Builds a fixed list of City records once in the static block, plus a shorter array of code
 * strings. get scans the list for the first city whose getAreacode() equals the given code, and
 * get8bitCity runs that lookup for each entry of the array, in array order. The class cannot be
 * instantiated and holds only these two static tables.
 */
package cn.obdarix.util.areacode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GuangDong{
	private static final List<City> CITIES;
	private static final String[] AREACODE_8BIT;
	static{
		CITIES=new ArrayList<City>();
		CITIES.add(new City("510000","020","广州","广东"));
		CITIES.add(new City("518000","0755","深圳","广东"));
		CITIES.add(new City("511700","0769","东莞","广东"));
		CITIES.add(new City("528000","0757","佛山","广东"));
		CITIES.add(new City("528400","0760","中山","广东"));
		CITIES.add(new City("516000","0752","惠州","广东"));
		CITIES.add(new City("529000","0750","江门","广东"));
		CITIES.add(new City("519000","0756","珠海","广东"));
		CITIES.add(new City("515000","0754","汕头","广东"));
		CITIES.add(new City("515500","0663","揭阳","广东"));
		CITIES.add(new City("515600","0768","潮州","广东"));
		CITIES.add(new City("516600","0660","汕尾","广东"));
		CITIES.add(new City("524000","0759","湛江","广东"));
		CITIES.add(new City("525000","0668","茂名","广东"));
		CITIES.add(new City("529500","0662","阳江","广东"));
		CITIES.add(new City("527300","0766","云浮","广东"));
		CITIES.add(new City("526000","0758","肇庆","广东"));
		CITIES.add(new City("514000","0753","梅州","广东"));
		CITIES.add(new City("511500","0763", "清远","广东"));
		CITIES.add(new City("517000","0762","河源","广东"));
		CITIES.add(new City("512000","0751","韶关","广东"));
		AREACODE_8BIT=new String[]{
			"020",//广州
			"0755",//深圳
			"0769",// 东莞
			"0757",// 佛山
			"0760",//中山
			"0754",// 汕头
		};
	}
	public static List<City> getCity(){
		// Returns the shared list itself, so a caller that adds or removes entries changes what
		// get and get8bitCity see.
		return CITIES;
	}
	public static City get(String areacode){
		// Linear scan in insertion order: the first match wins, and null comes back when none
		// matches.
		for(City city:CITIES){
			if(city.getAreacode().equals(areacode))
				return city;
		}
		return null;
	}
	public static List<City> get8bitCity(){
		List<City> cities=new ArrayList<City>();
		for(String areacode:AREACODE_8BIT)
			cities.add(get(areacode));
		return cities;
	}
	private GuangDong(){}
}
