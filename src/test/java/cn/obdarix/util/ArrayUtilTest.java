/*
 * Checks ArrayUtil's list comparisons, wrap-around lookup, string conversion, list-to-array
 * copying and field-based removal. The checks include the exact text its main prints. Each test
 * builds its own inputs, so no state is shared.
 */
package cn.obdarix.util;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;
import cn.obdarix.domain.TAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ArrayUtilTest {

	@Test
	public void mainPrintsTheTypedArraysClass() throws Exception {
		// The whole captured output must be exactly one array type name followed by a newline.
		assertEquals("java.lang.String[]\n", MainOutput.of(ArrayUtil.class));
	}

	@Test
	public void compareTwoLists() {
		List<Integer> a = Arrays.asList(1, 2, 3);
		List<Integer> b = Arrays.asList(2, 3, 4);
		// With a = 1,2,3 and b = 2,3,4: A1B1 keeps values in both (2,3), A1B0 keeps those only in
		// a (1), and A0B1 keeps those only in b (4).
		assertEquals(Arrays.asList(2, 3), ArrayUtil.compareA1B1(a, b));
		assertEquals(Arrays.asList(1), ArrayUtil.compareA1B0(a, b));
		assertEquals(Arrays.asList(4), ArrayUtil.compareA0B1(a, b));
		assertTrue(ArrayUtil.compareA1B1(a, new ArrayList<Integer>()).isEmpty());
		// An empty first list makes A0B1 return all of b, while an empty second list empties both
		// A1B1 and A0B1.
		assertEquals(b, ArrayUtil.compareA0B1(new ArrayList<Integer>(), b));
		assertTrue(ArrayUtil.compareA0B1(a, new ArrayList<Integer>()).isEmpty());
	}

	@Test
	public void nextObjectWrapsBothWays() {
		String[] arr = { "a", "b", "c" };
		// Going forward from the last element wraps to the first, going backward from the first
		// wraps to the last, and a value that is not present yields the first element.
		assertEquals("a", ArrayUtil.getNextObject(arr, "c", true));
		assertEquals("c", ArrayUtil.getNextObject(Arrays.asList(arr), "a", false));
		assertEquals("a", ArrayUtil.getNextObject(arr, "z", true));
	}

	@Test
	public void convertStringsToEachType() {
		// The unparseable "x" is dropped rather than throwing, so three inputs give two integers.
		assertEquals(Arrays.asList(1, 3), ArrayUtil.convert(new String[] { "1", "x", "3" }, Integer.class));
		assertEquals(Arrays.asList(2L), ArrayUtil.convert(Arrays.asList("2"), Long.class));
		assertEquals(Arrays.asList(1.5f), ArrayUtil.convert(Arrays.asList("1.5"), Float.class));
		assertEquals(Arrays.asList(1.5d), ArrayUtil.convert(Arrays.asList("1.5"), Double.class));
		assertEquals(Arrays.asList("s"), ArrayUtil.convert(Arrays.asList("s"), String.class));
		// Boolean has no list conversion and returns an empty list, while the single-value
		// overload does convert "true". A type it cannot handle, such as Date, gives null.
		assertTrue("unsupported in a list", ArrayUtil.convert(Arrays.asList("true"), Boolean.class).isEmpty());
		assertEquals(Boolean.TRUE, ArrayUtil.convert("true", Boolean.class));
		assertNull(ArrayUtil.convert("1", java.util.Date.class));

		assertEquals(Integer[].class, ArrayUtil.list2array(Arrays.asList(1, 2), Integer.class).getClass());
		// A null element class falls back to Object[], and an empty list gives null rather than an
		// empty array.
		assertEquals(Object[].class, ArrayUtil.list2array(Arrays.asList(1, 2), null).getClass());
		assertNull(ArrayUtil.list2array(new ArrayList<Object>(), String.class));
	}

	@Test
	public void removeCollectionByAFieldsValues() throws Exception {
		List<TAccount> accounts = new ArrayList<TAccount>();
		for (String name : new String[] { "a", "b", "c" }) {
			TAccount t = new TAccount();
			t.setAccount(name);
			accounts.add(t);
		}
		// Elements are matched on the value of the named bean field, so accounts "a" and "c" go
		// and "b" stays. A null value list leaves the collection untouched.
		ArrayUtil.removeCollection(accounts, Arrays.asList("a", "c"), "account");
		assertEquals(1, accounts.size());
		assertEquals("b", accounts.get(0).getAccount());
		ArrayUtil.removeCollection(accounts, null, "account");
		assertEquals(1, accounts.size());
	}
}
