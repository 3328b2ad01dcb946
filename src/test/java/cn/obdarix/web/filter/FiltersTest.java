/*
 * Runs CommonFilter and TrimFilter against Spring mocks. CommonFilter is configured through init
 * parameters and its log lines are captured. TrimFilter wraps a servlet that writes padded output
 * through either the writer or the byte stream.
 */
package cn.obdarix.web.filter;

import static org.junit.Assert.*;

import cn.obdarix.LogCapture;
import cn.obdarix.domain.TAccount;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class FiltersTest {

	/**
	 * Each request carries the Host header, parameter a and a session user whose account is read
	 * through the configured session attribute chain.
	 */
	private static MockHttpServletRequest request(String uri) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", uri);
		request.addHeader("Host", "shop.example");
		request.addParameter("a", "1");
		TAccount user = new TAccount();
		user.setAccount("124");
		request.getSession().setAttribute("user", user);
		return request;
	}

	@Test
	public void commonFilterSetsEncodingAndLogsOneLinePerMatchingRequest() throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("encode", "GBK");
		// Suffixes are bar-separated, and exceptList names resources that must not be logged.
		config.addInitParameter("suffixes", "do|action");
		config.addInitParameter("exceptList", "login.do");
		config.addInitParameter("headerNames", "Host");
		config.addInitParameter("sessionAttributeNames", "user.account");
		config.addInitParameter("isLog", "true");
		CommonFilter filter = new CommonFilter();
		filter.init(config);
		LogCapture log = LogCapture.on(CommonFilter.class);

		String[] uris = { "/shop/list.do", "/shop/login.do", "/shop/logo.png", "/shop/home" };
		for (String uri : uris) {
			MockHttpServletRequest request = request(uri);
			MockHttpServletResponse response = new MockHttpServletResponse();
			MockFilterChain chain = new MockFilterChain();
			filter.doFilter(request, response, chain);
			// Whether or not a line is logged, the filter passes the same request object on to the
			// chain, and both request and response get the configured encoding.
			assertSame(uri, request, chain.getRequest());
			assertEquals("GBK", request.getCharacterEncoding());
			assertEquals("GBK", response.getCharacterEncoding());
		}
		// Of the four URIs, list.do matches a suffix, login.do is excepted, logo.png has an
		// unlisted suffix, and home has no suffix but is still logged, giving two lines.
		assertEquals(2, log.lines.size());
		// A line reads: method, [remote address], {configured headers}, URI?query, then @ and the
		// session attribute values.
		assertEquals("INFO POST [127.0.0.1]{Host:shop.example}/shop/list.do?a=1@user.account=124", log.lines.get(0));
		assertTrue(log.lines.get(1).contains("/shop/home?a=1"));

		// Re-initialising with an empty config clears isLog, so the filter stops logging.
		filter.init(new MockFilterConfig());
		filter.doFilter(request("/shop/list.do"), new MockHttpServletResponse(), new MockFilterChain());
		assertEquals("no isLog, no line", 2, log.lines.size());
	}

	@Test
	public void trimFilterSendsTheTrimmedOutput() throws Exception {
		// A parameter chooses the output path, so both the writer and the stream wrapping are
		// covered.
		HttpServlet padded = new HttpServlet() {
			@Override
			protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
				if (req.getParameter("stream") != null) {
					resp.getOutputStream().write("\n  <b>流</b>  \n".getBytes("UTF-8"));
				} else {
					resp.getWriter().print("  \n<p>你好</p>\n\n ");
				}
			}
		};
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		new TrimFilter().doFilter(new MockHttpServletRequest(), response, new MockFilterChain(padded));
		// The writer output loses its leading and trailing blanks and newlines.
		assertEquals("<p>你好</p>", response.getContentAsString());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addParameter("stream", "1");
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		new TrimFilter().doFilter(request, response, new MockFilterChain(padded));
		// Bytes written to the stream are trimmed as well, and the UTF-8 text stays intact.
		assertEquals("<b>流</b>", response.getContentAsString());
	}
}
