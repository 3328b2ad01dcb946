/*
 * Writes two pool files and one other file, runs MyCount's main and checks that values repeated
 * across the pools are printed with a marker, followed by a total line.
 */
package test;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class MyCountTest {

	@Test
	public void printsEachRepeatedLineAndTheTotal() throws Exception {
		// The pools hold a, b and b, c, a. The a in the other file must not count.
		FileUtils.writeStringToFile(new File("E:/pool1"), "a\nb\n", "UTF-8");
		FileUtils.writeStringToFile(new File("E:/pool2"), "b\nc\na\n", "UTF-8");
		FileUtils.writeStringToFile(new File("E:/other"), "a\n", "UTF-8");
		String printed = MainOutput.of(MyCount.class);
		assertTrue(printed, printed.contains("b~~~\n"));
		assertTrue(printed, printed.contains("a~~~\n"));
		// The total 5 equals the two lines of the first pool plus the three of the second, and the
		// printed lines are a, b and the total.
		assertTrue(printed, printed.endsWith("5>>>>>>>>>>>>>>\n"));
		assertEquals(3, printed.split("\n").length);
	}
}
