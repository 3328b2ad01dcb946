/*
 * Checks PinyinUtil's full and first-letter pinyin for strings and single characters, including
 * polyphonic characters and ASCII pass-through.
 */
package cn.obdarix.util;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;

import org.junit.Test;

public class PinyinUtilTest {

	@Test
	public void mainPrintsThePinyinOfShantou() throws Exception {
		// The second run forks a JVM with a single-byte default charset and the same class path.
		// The identical expected output shows the result does not depend on the platform encoding.
		assertEquals("shantou\n------------\nst\n------------\ns\nt\n", MainOutput.of(PinyinUtil.class));
		// the same under a single-byte default charset
		assertEquals("shantou\n------------\nst\n------------\ns\nt\n",
				MainOutput.ofJvm(PinyinUtil.class, "-Dfile.encoding=ISO-8859-1", "-cp", System.getProperty("java.class.path")));
	}

	@Test
	public void fullPinyinAndInitialsKeepAscii() {
		assertEquals("beijing2008", PinyinUtil.getFullAtStr("北京2008"));
		assertEquals("bjA", PinyinUtil.getFistAtStr("北京A"));
		assertArrayEquals(new String[] { "b", "j", "x" }, PinyinUtil.getFistStrArray("北京x"));
		// A blank input gives one empty string rather than an empty array.
		assertArrayEquals(new String[] { "" }, PinyinUtil.getFistStrArray(" "));
	}

	@Test
	public void aPolyphonicCharactersReadingsAreDeduplicated() {
		// 的: de, di, di
		assertEquals("de", PinyinUtil.getFullStr('的'));
		assertEquals("d", PinyinUtil.getFirstAtChar('的'));
		// 长: zhang, chang
		assertEquals("zc", PinyinUtil.getFirstAtChar('长'));
		// Duplicates are removed with the first occurrence's order kept.
		assertArrayEquals(new String[] { "a", "b" }, PinyinUtil.deleteRepeat(new String[] { "a", "b", "a", "a" }));
	}
}
