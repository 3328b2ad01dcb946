/*
 * Exercises ServletUtil on Spring mock requests. The tests cover URI suffixes and names, parameter
 * lines, attributes read and written through dotted property chains in each web scope,
 * query-string parsing, request bodies, and building a DynamicBean from specially named
 * parameters.
 */
package cn.obdarix.web;

import static org.junit.Assert.*;

import cn.obdarix.MainOutput;
import cn.obdarix.domain.TAccount;
import cn.obdarix.domain.TCivilian;
import cn.obdarix.reflect.DynamicBean;
import cn.obdarix.web.ServletUtil.webScope;

import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ServletUtilTest {

	@Test
	public void mainPrintsThePairsOfItsQueryString() throws Exception {
		// The output is trimmed before comparing, so surrounding whitespace from main is not
		// checked.
		assertEquals("[sessionID=4BA3460DE3A1484D5DDC4034825715FF, meetingID=1, timestamp=1, authstring=e6b3e2dc5c1b392cd9c77b74ca9f440f]",
				MainOutput.of(ServletUtil.class).trim());
	}

	@Test
	public void namesAndTheParameterLine() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/app/list.do");
		// With the flag set the suffix keeps its dot. A path without a dot gives an empty string.
		assertEquals(".do", ServletUtil.getSuffix(request, true));
		assertEquals("do", ServletUtil.getSuffix("/app/list.do", false));
		assertEquals("", ServletUtil.getSuffix("/app/list", false));
		// The resource name is the last path segment, with a leading slash only when the flag is
		// true.
		assertEquals("/list.do", ServletUtil.getResourceName(request, true));
		assertEquals("list.do", ServletUtil.getResourceName("/app/list.do", false));

		request.addParameter("a", "1");
		request.addParameter("b", new String[] { "2", "3" });
		request.addParameter("pwd", "secret");
		// Excluded names are dropped from the line, and a multi-valued parameter is shown as a
		// bracketed comma list. A null exclusion array keeps every parameter.
		assertEquals("a=1&b=[2,3]", ServletUtil.getRequestLine(request, new String[] { "pwd" }));
		assertEquals("a=1&b=[2,3]&pwd=secret", ServletUtil.getRequestLine(request, null));
	}

	@Test
	public void threeScopesWithDottedChains() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		TAccount account = new TAccount();
		account.setAccount("124");
		TCivilian civ = new TCivilian();
		civ.setCreator(account);
		// The same store, read and chain checks run for every webScope value.
		for (webScope scope : webScope.values()) {
			ServletUtil.setAttributeValue(request, scope, "civ", civ);
			assertSame(civ, ServletUtil.getAttributeValue(request, scope, "civ"));
			// The dotted path walks getters from the stored object: civ, then its creator, then
			// its account.
			assertEquals("124", ServletUtil.getAttributeValue(request, scope, "civ.creator.account"));
			// An unknown root attribute yields null rather than an exception.
			assertNull(ServletUtil.getAttributeValue(request, scope, "nobody.account"));
		}
		// Listed names are joined as name=value with &, and a missing one prints as null.
		assertEquals("civ.creator.account=124&nobody=null", ServletUtil.getSessionAttributeLine(request.getSession(), new String[] { "civ.creator.account", "nobody" }));
		request.getSession().removeAttribute("civ");
		request.getSession().setAttribute("org.x.Key", "v");
		// The one-argument form lists every session attribute. After civ is removed, only the
		// dotted key is left.
		assertEquals("org.x.Key=v", ServletUtil.getSessionAttributeLine(request.getSession()));
	}

	@Test
	public void queryStringsAndBody() throws Exception {
		// Tracing "&a=1&&b=&a=3": empty segments are skipped, the later a=3 overwrites a=1, and b=
		// maps to the empty string, leaving two keys.
		Map<String, String> map = ServletUtil.getMapByQueryStr("&a=1&&b=&a=3");
		assertEquals("3", map.get("a"));
		assertEquals("", map.get("b"));
		assertEquals(2, map.size());
		// The pair list keeps each pair in query order, unlike the map.
		assertEquals("[a=1, b=2]", ServletUtil.getParameterPairByQueryStr("&a=1&b=2").toString());
		// A pair splits at its first '=' only, so the value keeps any later ones.
		assertEquals("b=c", ServletUtil.parseParameterPair("a=b=c").getValue());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setContent("line1\nline2".getBytes("UTF-8"));
		// Body lines are joined with no separator, so the newline is lost.
		assertEquals("line1line2", ServletUtil.getRequestBody(request));
	}

	@Test
	public void dynamicBeanFromTheRequest() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Only names of the form name|?|code become bean properties, and the plain parameter is
		// ignored. In this test code 4 yields Integer values, 8 a Double, and an empty code a
		// String. Several values give an array.
		request.addParameter("age|?|4", "30");
		request.addParameter("name|?|", "tom");
		request.addParameter("ids|?|4", new String[] { "1", "2" });
		request.addParameter("price|?|8", "1.5");
		request.addParameter("plain", "ignored");
		DynamicBean bean = ServletUtil.getBeanByRequest(request);
		assertEquals(30, bean.getValue("age"));
		assertEquals("tom", bean.getValue("name"));
		assertArrayEquals(new Integer[] { 1, 2 }, (Integer[]) bean.getValue("ids"));
		assertEquals(1.5d, bean.getValue("price"));
	}
}
