/*
 * Parses dates strictly against a SimpleDateFormat pattern; the two shortcut methods fix common
 * patterns and return null on bad input.
 */
package cn.obdarix.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析
 */
public final class DateUtil {

	private DateUtil() {
	}

	/**
	 * 严格按pattern解析整个字符串，不符合时returnNull为true返回null，否则抛出异常
	 */
	public static Date parse(String text, String pattern, boolean returnNull) {
		// A new formatter is made on each call, because one SimpleDateFormat must not be used by
		// several threads at once.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient parsing makes out-of-range fields, such as month 13, fail instead of rolling
		// over.
		format.setLenient(false);
		ParsePosition pos = new ParsePosition(0);
		Date date = text == null ? null : format.parse(text, pos);
		// Parsing with a position stops where the pattern ends, so trailing text, such as a time
		// after a "yyyy-MM-dd" date, leaves the index short of the end and is rejected; null text
		// is rejected here too.
		if (date == null || pos.getIndex() != text.length()) {
			if (returnNull) {
				return null;
			}
			throw new IllegalArgumentException(text + " 不符合 " + pattern);
		}
		return date;
	}

	public static Date getYYYYMMDDHHMMSS(String text) {
		return parse(text, "yyyy-MM-dd HH:mm:ss", true);
	}

	public static Date getYYYYMMDD(String text) {
		return parse(text, "yyyy-MM-dd", true);
	}
}
