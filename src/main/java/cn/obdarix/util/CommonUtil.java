/*
 * Static string helpers: concatenation, separator-joined lists, number parsing that can return
 * null instead of throwing, regex matching and searching, and a console print.
 */
package cn.obdarix.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 常用的字符串、数字、正则方法
 */
public final class CommonUtil {

	private CommonUtil() {
	}

	/**
	 * 依次连接各参数
	 */
	public static String join(Object... objects) {
		StringBuilder sb = new StringBuilder();
		for (Object object : objects) {
			// A null item is appended as the text "null".
			sb.append(object);
		}
		return sb.toString();
	}

	/**
	 * 把item追加到sb，第一个之前没有分隔符，如 "a" + "b" 得 "a,b"
	 */
	public static void makeupArrayStr(StringBuilder sb, Object item, String separator) {
		// Whether a separator is needed depends only on sb being non-empty, so text already in sb
		// counts as an earlier item; SqlHelper builds its where clause this way with " and ".
		if (sb.length() > 0) {
			sb.append(separator);
		}
		sb.append(item);
	}

	/**
	 * 如 ("[", "]", ",", false, a, b) 得 "[a,b]"；quote为true时每项加单引号；前后缀为null时不加
	 */
	public static String createArrayStr(String prefix, String suffix, String separator, boolean quote, Object... items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Object item : items) {
				// For example, ("(", ")", ",", true, 1, 2) gives "('1','2')"; null items gives
				// just the prefix and suffix.
				makeupArrayStr(sb, quote ? join("'", item, "'") : item, separator);
			}
		}
		return join(StringUtils.defaultString(prefix), sb, StringUtils.defaultString(suffix));
	}

	/**
	 * 转换为Integer，空或不是数字时returnNull为true返回null，否则抛出异常
	 */
	public static Integer isInteger(String str, boolean returnNull) {
		try {
			// Thanks to trim, " 42 " gives 42. A null string trims to null, and
			// Integer.valueOf(null) throws NumberFormatException, which is why no other exception
			// is caught here.
			return Integer.valueOf(StringUtils.trim(str));
		} catch (NumberFormatException e) {
			return notNumber(e, returnNull);
		}
	}

	public static Long isLong(String str, boolean returnNull) {
		try {
			return Long.valueOf(StringUtils.trim(str));
		} catch (NumberFormatException e) {
			return notNumber(e, returnNull);
		}
	}

	public static Float isFloat(String str, boolean returnNull) {
		try {
			// Float.valueOf(null) throws NullPointerException rather than NumberFormatException,
			// hence the second exception type; isDouble has the same reason.
			return Float.valueOf(StringUtils.trim(str));
		} catch (NumberFormatException | NullPointerException e) {
			return notNumber(e, returnNull);
		}
	}

	public static Double isDouble(String str, boolean returnNull) {
		try {
			return Double.valueOf(StringUtils.trim(str));
		} catch (NumberFormatException | NullPointerException e) {
			return notNumber(e, returnNull);
		}
	}

	private static <T> T notNumber(RuntimeException e, boolean returnNull) {
		if (returnNull) {
			return null;
		}
		// The original exception is rethrown unchanged.
		throw e;
	}

	/**
	 * 整个字符串匹配正则
	 */
	public static boolean isMatch(String str, String regex) {
		// Pattern.matches requires the whole string to match, so "12a" against "\\d+" is false;
		// null gives false.
		return str != null && Pattern.matches(regex, str);
	}

	/**
	 * 第一个匹配的内容，没有返回null
	 */
	public static String getFirstMatch(String str, String regex) {
		// str must not be null. find returns the leftmost match, so "abc123def45" with "\\d+"
		// gives "123".
		Matcher m = Pattern.compile(regex).matcher(str);
		return m.find() ? m.group() : null;
	}

	public static List<String> getAllMatch(String str, String regex) {
		List<String> list = new ArrayList<String>();
		Matcher m = Pattern.compile(regex).matcher(str);
		// Matches are successive and do not overlap, so the same input gives ["123", "45"].
		while (m.find()) {
			list.add(m.group());
		}
		return list;
	}

	/**
	 * 第一个匹配结束的位置(匹配之后)，没有返回-1
	 */
	public static int getMatchIndex(String str, String regex) {
		Matcher m = Pattern.compile(regex).matcher(str);
		// end() is the index just after the match, so "abc123" with "\\d+" gives 6.
		return m.find() ? m.end() : -1;
	}

	public static void p(Object object) {
		System.out.println(object);
	}
}
