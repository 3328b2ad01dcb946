/*
 * Runs JsonUtil's main and checks its pretty-printed JSON fragment and the object's toString line
 * read back after it.
 */
package cn.obdarix.util;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;

import org.junit.Test;

public class JsonUtilTest {

	@Test
	public void mainPrintsTheFooAsJsonAndReadBack() throws Exception {
		String printed = MainOutput.of(JsonUtil.class);
		assertTrue(printed, printed.contains("  \"t2case\": \"ke k\",\n  \"list\": [\n    \"广州\",\n    \"深圳\"\n  ],\n  \"set\": [\n    {},\n    {}\n  ],"));
		// submitTime is matched only as fourteen digits, so its value is not pinned by the test.
		assertTrue(printed, printed.matches("(?s).*\"submitTime\": \"\\d{14}\".*"));
		assertTrue(printed, printed.contains("Foo [a=1, b=2, c=3, d=4, e=5.1, f=6.4, g=true, h=z, cc=4, dd=54, t2case=ke k, list=[广州, 深圳], set=2 persons, submitTime="));
	}
}
