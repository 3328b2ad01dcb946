/*
 * Static helpers that build and render Pager objects. The request-and-count-SQL overload runs the
 * count query itself, the numeric overload takes index, size and total directly, and both derive
 * the page count and clamp the index. The request-only overload just reads the index and page
 * size, without counting or clamping, and Pager.createPager uses it for the page size. getFromTo
 * gives slice bounds from a Pager, clamping again. getLink and getJs render the same navigation as
 * Pager's, and getLink adds a line break for Android user agents.
 */
package cn.obdarix.db;

import cn.obdarix.common.Environment;
import cn.obdarix.util.CommonUtil;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;

/**
 * 页码
 * 使用：
 * 在jsp页面中在提交按钮后要有隐藏域存放 <br/>
 * 	<input type="hidden" name="currentIndex" value="${pager.currentIndex}"/><br/>
 * 	js代码放在最后<br/>
 */
public class PagerUtil {
	
	/**
	 * 构造Pager并计算页码
	 * @param request
	 * @param countSql 用于statement的sql语句
	 * @return Pager
	 */
	public static Pager createPager(ServletRequest request, String countSql, Object[] values, JDBC jdbc, DataSource ds) {
		Pager pager = new Pager();
		try {
			String currentIndexStr = request.getParameter("currentIndex");
			Integer currentIndex = CommonUtil.isInteger(currentIndexStr, true);
			currentIndex = (currentIndex == null ? 0 : currentIndex); // 第一页从0开始
			// countSql must return a single integer, the total number of matching rows. The values
			// are passed along for its placeholders.
			Integer totalCount =  jdbc.queryForObject(ds, countSql, Integer.class, values);
			// sizePerPage as createPager(HttpServletRequest) takes it.
			Integer sizePerPage = CommonUtil.isInteger(request.getParameter(Environment.sizePerPage), true);
			// A missing or non-numeric page size falls back to Environment.SIZE_PER_PAGE before
			// the page count is derived from it.
			pager.setSizePerPage(sizePerPage == null ? Environment.SIZE_PER_PAGE : sizePerPage);
			Integer totalPage = getTotalPage(totalCount, pager.getSizePerPage());
			// Same clamping as in Pager.createPager: an index past the end drops to the last page.
			// With 0 rows the index goes from -1 back to 0.
			currentIndex = (currentIndex >= totalPage ? (totalPage-1) : currentIndex);
			currentIndex = (currentIndex<0 ? 0 : currentIndex);
			pager.setCurrentIndex(currentIndex);
			pager.setTotalCount(totalCount);
			pager.setTotalPage(totalPage);
		} catch (Exception e) {
			// The exception is rethrown unchecked, keeping the original as cause.
			throw new RuntimeException(e);
		}
		return pager;
	}
	
	/**
	 * 构造Pager并计算页码
	 * @param currentIndex
	 * @param sizePerPage
	 * @param totalCount
	 * @return
	 */
	public static Pager createPager(Integer currentIndex, Integer sizePerPage, Integer totalCount) {
		Pager pager = new Pager();
		try {
			// No database access happens here; the caller supplies totalCount.
			currentIndex = (currentIndex == null ? 0 : currentIndex); // 第一页从0开始
			// A null sizePerPage or totalCount fails unboxing here and surfaces as the
			// RuntimeException thrown from the catch.
			Integer totalPage = getTotalPage(totalCount, sizePerPage);
			currentIndex = (currentIndex >= totalPage ? (totalPage-1) : currentIndex);
			currentIndex = (currentIndex<0 ? 0 : currentIndex);
			pager.setSizePerPage(sizePerPage);
			pager.setCurrentIndex(currentIndex);
			pager.setTotalCount(totalCount);
			pager.setTotalPage(totalPage);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return pager;
	}
	
	/**
	 * 构造Pager不计算页码
	 * @param request
	 * @return
	 */
	public static Pager createPager(HttpServletRequest request) {
		// totalCount and totalPage stay null, and currentIndex is not clamped, because no count is
		// known. Callers that need bounds must clamp them later, as getFromTo does.
		Pager pager = new Pager();
		try {
			String currentIndexStr = request.getParameter("currentIndex");
			// This reads the parameter literally named "sizePerPage".
			String sizePerPageStr = request.getParameter("sizePerPage");
			Integer currentIndex = CommonUtil.isInteger(currentIndexStr, true);
			Integer sizePerPage = CommonUtil.isInteger(sizePerPageStr, true);
			currentIndex = (currentIndex == null ? 0 : currentIndex); // 第一页从0开始
			sizePerPage = sizePerPage == null ? Environment.SIZE_PER_PAGE : sizePerPage;			
			pager.setSizePerPage(sizePerPage);
			pager.setCurrentIndex(currentIndex);
		} catch (Exception e) {
			// Failures are only printed. The pager is still returned with whichever fields were
			// set before the error.
			e.printStackTrace();
		}
		return pager;
	}
	
	/**
	 * Ceiling division, as in Pager: 25 rows at 10 per page give 3 pages.
	 */
	public static Integer getTotalPage(Integer totalCount, Integer sizePerPage) {
		Integer totalPage = 0;
		if((totalCount % sizePerPage) == 0) {
			totalPage = (totalCount / sizePerPage);
		}else {
			totalPage = (totalCount / sizePerPage) + 1 ;
		}
		return totalPage;
	}
	
	/**
	 * 返回分页数据的集合(内部再bound)
	 * @param totalCount 列表的总条数
	 * @param pager currentIndex 通过链接拼接得到的pageindex(当前页码，越界判断逻辑要包含在本方法内部)（从0开始）
	 * @return 返回的中 0 起始位置，1 结束位置
	 */
	public static Integer[] getFromTo(Integer totalCount, Pager pager){
		Integer[] arr = new Integer[2];
		// The size and index come from the Pager, and the index is clamped again here. A pager
		// from the request-only createPager may carry an index past the end or below zero.
		int pagesize = pager.getSizePerPage();
		int from = 0;
		int to = 0;
		int page = 1;
		// For example, a totalCount of 23 with a pagesize of 10 gives 3 pages.
		if(totalCount%pagesize==0){
			page = (totalCount/pagesize);
		}else{
			page = (totalCount/pagesize)+1;
		}
		int currentIndex = pager.getCurrentIndex();
		if(currentIndex>=page){
			currentIndex = (page-1);
		}
		if(currentIndex<0){
			currentIndex = 0 ;
		}
		// An index of 2 gives from 20 and to 30, and to is cut to 23. The end is exclusive; an
		// empty total yields [0, 0].
		from = (currentIndex*pagesize);
		to = (from+pagesize);
		if(to>totalCount){
			to = totalCount;
		}
		arr[0] = from;
		arr[1] = to;
		return arr;
	}
	
	/**
	 * 返回首页，上，下，末页的a标签
	 * @return
	 */
	public static String getLink(Pager pager, HttpServletRequest request) {
		// A request without the header gives null; StringUtils.indexOf then returns -1, so no
		// break is added.
		String agent = request.getHeader("user-agent"); 
		StringBuilder sBuilder = new StringBuilder("<div align='center'> ");
		sBuilder.append("<a href='javascript:goFirst();'>首页</a>  ");
		sBuilder.append("<a href='javascript:goPrev();'>上一页</a>  ");
		sBuilder.append("<a href='javascript:goNext();'>下一页</a>  ");
		sBuilder.append("<a href='javascript:goLast();'>末页</a>  ");
		// The break is added only when "Android" appears after the first character of the agent
		// string.
		if (StringUtils.indexOf(agent, "Android") > 0) {
			sBuilder.append("<br/>");
		}
		sBuilder.append("共").append(pager.getTotalCount()).append("条记录 ");
		sBuilder.append("每页").append(pager.getSizePerPage()).append("条记录 ");
		// The page is displayed one-based, so currentIndex 0 shows as "1".
		sBuilder.append("页次:").append((pager.getCurrentIndex()+1)).append("/").append(pager.getTotalPage());
		sBuilder.append("</div>");
		return sBuilder.toString();
	}
	
	/**
	 * 返回js代码片段
	 * @param pager
	 * @param formId
	 * @return
	 */
	public static String getJs(Pager pager, String formId) {
		// The script output matches Pager.getJs. Targets are fixed at build time, and the
		// server-side createPager clamps the out-of-range values that goPrev and goLast can send.
		StringBuilder sBuilder = new StringBuilder();
		StringBuilder first = new StringBuilder();
		first.append("function goFirst() {");
		first.append("$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='")
		.append(0)
		.append("' />\"); ");
		first.append("var f=document.getElementById('");
		first.append(formId).append("'); f.submit();");
		first.append("}");
		
		StringBuilder prev = new StringBuilder();
		// On the first page this sends -1, which the next createPager raises to 0.
		prev.append("function goPrev() {");
		prev.append("$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='")
		.append(pager.getCurrentIndex()-1)
		.append("' />\"); ");
		prev.append("var f=document.getElementById('");
		prev.append(formId).append("'); f.submit();");
		prev.append("}");
		
		StringBuilder next = new StringBuilder();
		// On the last page this sends one past the end, which createPager clamps back.
		next.append("function goNext() {");
		next.append("$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='")
		.append(pager.getCurrentIndex()+1)
		.append("' />\"); ");
		next.append("var f=document.getElementById('");
		next.append(formId).append("'); f.submit();");
		next.append("}");
		
		StringBuilder last = new StringBuilder();
		last.append("function goLast() {");
		last.append("$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='")
		.append(pager.getTotalPage()-1)
		.append("' />\"); ");
		last.append("var f=document.getElementById('");
		last.append(formId).append("'); f.submit();");
		last.append("}");
		
		sBuilder.append(first).append("\n")
		.append(prev).append("\n")
		.append(next).append("\n")
		.append(last);
		return sBuilder.toString();
	}
}
