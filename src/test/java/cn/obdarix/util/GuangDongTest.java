/*
 * Looks up Guangdong cities by area code and checks the fixed, ordered list of cities with
 * eight-digit numbers.
 */
package cn.obdarix.util;

import static org.junit.Assert.*;

import cn.obdarix.util.areacode.City;
import cn.obdarix.util.areacode.GuangDong;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GuangDongTest {

	@Test
	public void cityByAreacodeAndTheEightDigitCities() {
		City sz = GuangDong.get("0755");
		assertEquals("深圳", sz.getName());
		assertEquals("518000", sz.getPostcode());
		assertEquals("广东", sz.getProvince());
		// An area code with no entry yields null instead of throwing.
		assertNull(GuangDong.get("0999"));
		List<String> names = new ArrayList<String>();
		for (City c : GuangDong.get8bitCity()) {
			names.add(c.getName());
		}
		// The order is asserted too, so get8bitCity must return these cities in this sequence.
		assertEquals("[广州, 深圳, 东莞, 佛山, 中山, 汕头]", names.toString());
	}
}
