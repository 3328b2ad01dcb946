/*
 * Classifies phone numbers by carrier, matching the first three digits against fixed prefix
 * tables. It also derives an area code, taken from a caller-supplied list of number heads for
 * mobile numbers or from the leading digits of numbers starting with 0.
 */
package cn.obdarix.util;

import cn.obdarix.util.areacode.TMobileHead;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * DESC:电话号码运营商判断_电联运
 */
public class PhoneUtil {

	public static final String[] TELECOM_PREFIX = { "153", "133", "189", "180", "181", "177" };

	public static final String[] UNICOM_PREFIX = { "186", "185", "156", "132", "131", "130", "155", "145", "176" };

	public static final String[] MOBILE_PREFIX = { "139", "138", "137", "136", "135", "134", "159", "158", "152", "151", "150", "182", "183", "184", "157", "188",
			"187", "147" };

	/**
	 * Three-digit area codes; any other code starting with 0 is taken as four digits.
	 */
	public static final String[] CODE_3BIT = { "010", "020", "021", "028", "022", "024", "023", "027", "029", "025" };

	/**
	 * Requires a non-blank number that passes the eleven-digit pattern check and whose first three
	 * digits are in TELECOM_PREFIX; isUnicom and isMobile apply the same test to their own tables.
	 */
	public static boolean isTelecom(String number) {
		if (StringUtils.isNotBlank(number) && CommonUtil.isMatch(number, "\\d{11}") && ArrayUtil.contains(TELECOM_PREFIX, StringUtils.left(number, 3))) {
			return true;
		}
		return false;
	}

	public static boolean isUnicom(String number) {
		if (StringUtils.isNotBlank(number) && CommonUtil.isMatch(number, "\\d{11}") && ArrayUtil.contains(UNICOM_PREFIX, StringUtils.left(number, 3))) {
			return true;
		}
		return false;
	}

	public static boolean isMobile(String number) {
		if (StringUtils.isNotBlank(number) && CommonUtil.isMatch(number, "\\d{11}") && ArrayUtil.contains(MOBILE_PREFIX, StringUtils.left(number, 3))) {
			return true;
		}
		return false;
	}

	// 通过号码头找区号
	private static String getAreacodeByHcode(String phonenumber, List<TMobileHead> mobileHeadList) {
		// Returns the zone of the first entry whose head is a prefix of the number, so list order
		// settles overlapping heads; the result is null when nothing matches.
		for (int i = 0; i < mobileHeadList.size(); i++) {
			TMobileHead tmh = mobileHeadList.get(i);
			if (tmh != null && phonenumber.startsWith(tmh.getHeadnum())) {
				return tmh.getHeadzone();
			}
		}
		return null;
	}

	/**
	 * Eleven-character numbers starting with 1 go to the head list. Numbers starting with 0 and
	 * longer than three characters give their leading digits: 02012345678 gives 020, and
	 * 07551234567 gives 0755 because 075 is not listed. Other input gives null, and blank input
	 * throws.
	 */
	public static String getAreacode(String phonenumber, List<TMobileHead> mobileHeadList) {
		if (StringUtils.isBlank(phonenumber)) {
			throw new RuntimeException(phonenumber + "电话号码为空");
		}
		String areacode = null;
		if (phonenumber.startsWith("1") && phonenumber.length() == 11) { // 手机
			return getAreacodeByHcode(phonenumber, mobileHeadList);
		} else if (phonenumber.startsWith("0") && phonenumber.length() > 3) { // 带有区号的不分手机与固话
			if (ArrayUtil.contains(CODE_3BIT, phonenumber.substring(0, 3))) {
				areacode = phonenumber.substring(0, 3);
			} else {
				areacode = phonenumber.substring(0, 4);
			}
		}
		return areacode;
	}

	public static void main(String[] args) {
		// Prefix 136 appears only in MOBILE_PREFIX, so only the third check prints true.
		String s = "13600000000";
		System.out.println(isTelecom(s));
		System.out.println(isUnicom(s));
		System.out.println(isMobile(s));

	}
}
