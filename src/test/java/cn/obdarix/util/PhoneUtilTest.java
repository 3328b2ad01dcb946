/*
 * Checks PhoneUtil's operator tests on eleven-digit numbers and its area-code lookup for mobile
 * and fixed-line numbers.
 */
package cn.obdarix.util;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;
import cn.obdarix.util.areacode.TMobileHead;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PhoneUtilTest {

	@Test
	public void mainTellsAMobileNumber() throws Exception {
		// main prints three booleans, one per line, and only the last is true.
		assertEquals("false\nfalse\ntrue\n", MainOutput.of(PhoneUtil.class));
	}

	@Test
	public void operatorsByElevenDigitsAndAListedPrefix() {
		assertTrue(PhoneUtil.isTelecom("18912345678"));
		assertTrue(PhoneUtil.isUnicom("13012345678"));
		assertTrue(PhoneUtil.isMobile("13612345678"));
		// A valid eleven-digit number with another operator's prefix is not mobile. Ten digits or
		// a trailing letter also fail the check.
		assertFalse(PhoneUtil.isMobile("18912345678"));
		assertFalse(PhoneUtil.isMobile("1361234567"));
		assertFalse(PhoneUtil.isMobile("1361234567a"));
		assertFalse(PhoneUtil.isTelecom(null));
		assertFalse(PhoneUtil.isUnicom("11012345678"));
	}

	@Test
	public void areacodeOfMobileAndFixedNumbers() {
		TMobileHead gz = new TMobileHead();
		gz.setHeadnum("1361234");
		gz.setHeadzone("020");
		List<TMobileHead> heads = Arrays.asList(gz);
		// A mobile number is matched by its seven-digit head against the given list, and a head
		// missing from the list gives null.
		assertEquals("020", PhoneUtil.getAreacode("13612345678", heads));
		assertNull(PhoneUtil.getAreacode("13912345678", heads));
		// Fixed-line numbers take their code from the leading digits, three for 020 and four for
		// 0755. A number without a leading zero gives null.
		assertEquals("020", PhoneUtil.getAreacode("02088886666", heads));
		assertEquals("0755", PhoneUtil.getAreacode("075588886666", heads));
		assertNull(PhoneUtil.getAreacode("88886666", heads));
		try {
			// A blank number throws a RuntimeException whose message starts with the input itself,
			// here one space.
			PhoneUtil.getAreacode(" ", heads);
			fail();
		} catch (RuntimeException expected) {
			assertEquals(" 电话号码为空", expected.getMessage());
		}
	}
}
