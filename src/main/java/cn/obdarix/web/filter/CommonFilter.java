/*
 * Servlet filter that sets one character encoding on every request and response and, when logging
 * is on, writes one info line per matching request before passing it down the chain. init reads
 * every setting from filter init parameters, and doFilter only reads them afterwards. doFilter
 * decides from the resource name and its suffix whether to log. It then builds a single
 * StringBuilder from the method, client address, selected headers from getHeaderInfo, URI, query
 * line and selected session attributes.
 */
package cn.obdarix.web.filter;

import cn.obdarix.util.ArrayUtil;
import cn.obdarix.util.CommonUtil;
import cn.obdarix.web.ServletUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CommonFilter implements Filter {
		
	private FilterConfig config;
	/**
	 * Replaced in init only when the encode parameter is non-blank, so a missing parameter keeps
	 * this default.
	 */
	private String encode = "UTF-8";//默认UTF8	
	/**
	 * Pipe-separated suffix list; init overwrites it with the raw parameter, which is null when
	 * the parameter is absent.
	 */
	private String suffixes = "do";
	private boolean isLog = true;
	private String sessionAttributeNames;
	/**
	 * Pipe-separated resource names that are never logged, matched exactly against
	 * ServletUtil.getResourceName.
	 */
	private String except;
	private String extra;//格式 类名@方法#参数1^参数2
	private String headerNames;
	
	private static Log log = LogFactory.getLog(CommonFilter.class);
	
	public void destroy() {
	}

	public void doFilter(ServletRequest req, ServletResponse rep,
			FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) rep;
			
		// Set before anything below reads the request, because the request encoding only affects
		// parameters decoded after it is set.
		request.setCharacterEncoding(encode);
		response.setCharacterEncoding(encode);
				
		//记录header和session
		if(isLog) {
			String suffix = ServletUtil.getSuffix(request, false);//后缀			
			String [] suffixList = StringUtils.split(suffixes, '|');
			// StringUtils.split returns null for a null input, so an absent parameter gives a null
			// array here.
			String [] exceptList = StringUtils.split(except, '|');//生效排除			
			String resourceName = ServletUtil.getResourceName(request, false);			
			
			//满足条件的后缀或者没有后缀的请求进行记录，静态资源不需要拦截输出 exclusionList
			if ((ArrayUtil.isNotEmpty(suffixList)
					&& ArrayUtil.contains(suffixList, suffix) || resourceName
					.indexOf(".") < 0)
					&& !ArrayUtil.contains(exceptList, resourceName)) {
				
				// Reached when the suffix is in the list or the resource name has no dot at all,
				// and the name is not in the except list; a name without a dot is logged whatever
				// suffixes holds.
				StringBuilder fullURL = new StringBuilder();
				fullURL.append(request.getMethod());//POST
				
				//用户IP
				String remoteAddr = request.getRemoteAddr();		
				fullURL.append(" [").append(remoteAddr).append("]");
				
				// The finished line reads METHOD [address]{headers}URI?query@session; the header
				// block is empty when no header names are configured.
				String headerInfo = getHeaderInfo(request);
				fullURL.append(headerInfo);
				
				fullURL.append(request.getRequestURI());// URL				
				String requestLine = ServletUtil.getRequestLine(request, null);
				if (StringUtils.isNotBlank(requestLine)) {
					fullURL.append("?").append(requestLine);//'?'后面的内容
				}

				// 会话
				try {
					String[] attributeNames = StringUtils.split(sessionAttributeNames,'|');
					// getSession() with no argument creates a session when the request has none,
					// so every logged request ends up with one.
					String sessionLine = ServletUtil.getSessionAttributeLine(request.getSession(),attributeNames);
					if (StringUtils.isNotBlank(sessionLine)) {
						fullURL.append("@").append(sessionLine);
					}
				} catch (Exception e) {
					// A failure while reading the session is only logged; the line built so far is
					// still written below.
					log.error("", e);
				}

				log.info(fullURL);
			}
		}

		// Runs whether or not the request was logged.
		filterChain.doFilter(req, rep);
	}
	
	/**
	 * 需要根据请求参数决定方法的具体参数。 调用扩展方法 方法的格式 类名@方法#参数1^参数2
	 */
	private String getExtraLine(String [] extras) throws Exception {
		if(ArrayUtil.isNotEmpty(extras)) {
			for(String extra : extras) {
				String [] s = StringUtils.split(extra,"#");
				String clazzMethod = s[0];
				String params = s[1];
				
				String [] cm = StringUtils.split(clazzMethod, "@");
				String clazz = cm[0];
				String method = cm[1];
				
				Class<?> clz = Class.forName(clazz);
				
				Class [] ps = null;
				clz.getMethod(method, ps);
				//TBD 通过调用方法获取其他详细信息。
			}
		}		
		return null;
	}
	
	/**
	 * headerNames 格式如 "Host|body|x-forwarded-for|Content-Type"
	 */
	private String getHeaderInfo(HttpServletRequest request) {
		// Stays empty when no header names are configured, so nothing is added between the address
		// and the URI.
		String headLine = "";	
		
		String [] headerNameArray = StringUtils.split(headerNames, '|');
		StringBuilder sBuilder = new StringBuilder();
		if(ArrayUtil.isNotEmpty(headerNameArray)) {
			for(String headerName : headerNameArray) {
				// Each configured name becomes name:value and is added with a comma separator;
				// e.g. names Host|Content-Type give {Host:value,Content-Type:value}.
				String p = CommonUtil.join(headerName, ":", request.getHeader(headerName));
				CommonUtil.makeupArrayStr(sBuilder, p, ",");
			}
		}
		
		if(sBuilder.length() > 0 ) {
			headLine = CommonUtil.join("{", sBuilder,"}");
		}
		return headLine;
	}

	
	public void init(FilterConfig filterConfig) throws ServletException {
		this.config = filterConfig;
		String encode = config.getInitParameter("encode");
		if (!StringUtils.isBlank(encode)) {
			this.encode = encode;
		}
		
		this.suffixes = config.getInitParameter("suffixes");
		this.sessionAttributeNames = config.getInitParameter("sessionAttributeNames");//需要记录的会话属性名
		this.except = config.getInitParameter("exceptList");//排除请求
		this.extra = config.getInitParameter("extra");//调用扩展方法信息 比如获取登录的用户名
		this.headerNames = config.getInitParameter("headerNames");//获取header信息
		// Boolean.valueOf is true only for the text true, ignoring case, so a missing isLog
		// parameter turns logging off in spite of the field's initial value.
		this.isLog = Boolean.valueOf(config.getInitParameter("isLog"));
	}

}
