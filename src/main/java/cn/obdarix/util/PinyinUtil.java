/*
 * Turns Chinese text into toneless pinyin through pinyin4j, either as full syllables or as initial
 * letters. The string methods walk each char and delegate to getFullStr or getFirstAtChar, which
 * pass ASCII through unchanged, return empty for characters with no reading and reduce the
 * readings of polyphonic characters with deleteRepeat.
 */
package cn.obdarix.util;

import java.nio.charset.StandardCharsets;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	/**
	 * 获取全拼音如"北京" 返回"beijing"
	 * 
	 * @param cnStr
	 * @return
	 */
	public static String getFullAtStr(String cnStr) {
		// Null or whitespace-only input is returned unchanged rather than converted.
		if (cnStr == null || "".equals(cnStr.trim())) {
			return cnStr;
		}
		StringBuffer sb = new StringBuffer();
		char[] chars = cnStr.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			sb.append(getFullStr(chars[i]));
		}
		return sb.toString();
	}

	/**
	 * 获取每个汉字首字母 如北京 返回bj
	 * 
	 * @param cnStr
	 * @return
	 */
	public static String getFistAtStr(String cnStr) {
		// A polyphonic character can add several letters, because getFirstAtChar appends every
		// distinct initial.
		if (cnStr == null || "".equals(cnStr.trim())) {
			return cnStr;
		}
		StringBuffer sb = new StringBuffer();
		char[] chars = cnStr.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			sb.append(getFirstAtChar(chars[i]));
		}
		return sb.toString();
	}

	/**
	 * 获取每个汉字首字母字符串数组 如北京 返回[b,j]
	 * 
	 * @param cnStr
	 * @return
	 */
	public static String[] getFistStrArray(String cnStr) {
		// Null or blank input gives a one-element array holding an empty string, which is what
		// "".split returns.
		if (cnStr == null || "".equals(cnStr.trim())) {
			return "".split(",");
		}
		StringBuffer sb = new StringBuffer();
		char[] chars = cnStr.toCharArray();
		// Results are joined with commas and split again, so a comma in the input adds extra
		// elements and trailing empty results are dropped by split.
		for (int i = 0; i < chars.length - 1; i++) {
			sb.append(getFirstAtChar(chars[i])).append(",");
		}
		sb.append(getFirstAtChar(chars[chars.length-1]));
		return sb.toString().split(",");
	}

	/**
	 * 获取全拼音
	 * 
	 * @param ch
	 * @return
	 */
	public static String getFullStr(char ch) {
		// UTF-8, not the platform default charset, so only ASCII counts as single-byte.
		byte[] bytes = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
		// 未知类型字符返回空
		if (bytes == null || bytes.length <= 0) {
			return "";
		}

		// 如果是ASCII直接返回
		if (bytes.length == 1) {
			return new String(bytes);
		}

		// 非ASCII字符按如下处理
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		// 设置转化效果，是否带声调
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		// 拼音字符串数组
		String str[] = null;
		StringBuffer sb = new StringBuffer();

		try {
			// 转化
			str = PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat);
			// 非汉字无拼音
			if (str == null) {
				return "";
			}
			// 多音去重
			if (str.length > 1) {
				str = deleteRepeat(str);
			}
			// Only the first listed reading is kept, so a polyphonic character gets the reading
			// pinyin4j returns first.
			sb.append(str[0]);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// On a format error the stack trace is printed and an empty string is returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 获取每个汉字拼音首字母
	 * 
	 * @param ch
	 * @return
	 */
	public static String getFirstAtChar(char ch) {
		// A NUL char maps to empty, whereas getFullStr would pass it through as a single ASCII
		// byte.
		if(ch == '\0'){
			return "";
		}
		byte[] bytes = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
		// 未知类型字符返回空
		if (bytes == null || bytes.length <= 0) {
			return "";
		}

		// 如果是ASCII直接返回
		if (bytes.length == 1) {
			return new String(bytes);
		}

		// 非ASCII字符按如下处理
		HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
		// 设置转化效果，是否带声调
		outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		// 拼音字符串数组
		String str[] = null;
		StringBuffer sb = new StringBuffer();

		try {
			// 转化
			str = PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat);
			if (str == null || "".equals(str)) {
				return "";
			}

			// Readings are cut to their first letter before deduplication, so zhong and zhang both
			// become z, while a character read as ba and pa gives bp.
			for (int i = 0; i < str.length; i++) {
				str[i] = str[i].substring(0, 1);
			}
			if (str.length > 1) {
				str = deleteRepeat(str);
			}
			for (int i = 0; i < str.length; i++) {
				sb.append(str[i]);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Works on a copy and keeps first occurrences in their original order: [b,p,b] gives [b,p].
	 * Each duplicate shifts the tail left, shrinks len and re-examines index j, which now holds
	 * the next element.
	 */
	public static String[] deleteRepeat(String str[]) {

		String tempStr[] = str.clone();

		int len = tempStr.length;

		for (int i = 0; i < len; i++) {
			// 外循环是循环的次数
			for (int j = i + 1; j < len; j++) {
				// 内循环是 外循环一次比较的次数

				if (tempStr[i].equals(tempStr[j])) {

					for (int k = j; k < len - 1; k++) {
						tempStr[k] = tempStr[k + 1];
					}
					len--;
					j--;
				}
			}
		}

		String returnStr[] = new String[len];

		for (int l = 0; l < len; l++) {
			returnStr[l] = tempStr[l];
		}
		tempStr = null;
		return returnStr;
	}

	public static void main(String[] args) {
		// Prints the full pinyin, then the initials, then each initial of the array on its own
		// line.
		String str = "汕头";
		System.out.println(getFullAtStr(str));
		System.out.println("------------");
		System.out.println(getFistAtStr(str));
		System.out.println("------------");
		 for (int i = 0; i < getFistStrArray(str).length; i++) {
		 System.out.println(getFistStrArray(str)[i]);
		 }

	}
}
