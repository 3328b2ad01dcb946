/*
 * Collects everything downstream writes through a FilteredResponse wrapper, then strips leading
 * and trailing whitespace from that text and writes it to the real response.
 */
package cn.obdarix.web.filter;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class TrimFilter implements Filter{

	@Override
	public void destroy() {
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse rep,
			FilterChain filterChain) throws IOException, ServletException {	
		HttpServletResponse response = (HttpServletResponse) rep;
		FilteredResponse wrapper = new FilteredResponse(response);
		
		// The chain must finish before getResult is called, so that the buffer holds the complete
		// output.
		filterChain.doFilter(req, wrapper); 
		
		String result = wrapper.getResult(); 
		PrintWriter out = response.getWriter(); 
		result = StringUtils.trim(result); 
		out.write( result );
		
		out.flush(); 
		// Closing the real writer ends the response body, so no later filter can add output.
		out.close();
	}

	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
	}

}
