/*
 * Holds one page of a paged listing: zero-based current page, total rows, total pages and page
 * size. createPager reads the page index and size from the request and counts the matching rows
 * through JDBC with the query SqlHelper builds. It then derives the page count and clamps the
 * index into range. getLink renders links that call goFirst, goPrev, goNext and goLast, and getJs
 * defines those functions. Each adds a hidden currentIndex input before the element with id
 * submitBtn and submits the form, so the next request feeds createPager again. getFromTo turns a
 * row count and page into slice bounds.
 */
package cn.obdarix.db;

import cn.obdarix.util.CommonUtil;
import cn.obdarix.web.QueryCondition;

import java.util.List;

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
public class Pager {
	/**
	 * 当前页码(从0开始)
	 */
	private Integer currentIndex;

	/**
	 * 总条数
	 */
	private Integer totalCount;

	/**
	 * 总页数
	 */
	private Integer totalPage;

	/**
	 * 每页显示条数 
	 */
	private Integer sizePerPage;

	public Integer getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(Integer currentIndex) {
		this.currentIndex = currentIndex;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}

	public Integer getSizePerPage() {
		return sizePerPage;
	}

	public void setSizePerPage(Integer sizePerPage) {
		this.sizePerPage = sizePerPage;
	}
	
	@Override
	public String toString() {
		return new StringBuilder("Pager [currentIndex=").append(currentIndex)
				.append(", sizePerPage=").append(sizePerPage)
				.append(", totalCount=").append(totalCount)
				.append(", totalPage=").append(totalPage)
				.append("]")
				.toString();
	}
	
	/**
	 * 构造Pager并计算页码
	 * @param request
	 * @param conditionList
	 * @param tableName
	 * @return Pager
	 */
	public static Pager createPager(HttpServletRequest request, List<QueryCondition> conditionList, String tableName, JDBC jdbc, DataSource ds) {
		// sizePerPage is taken as PagerUtil.createPager(request) takes it: the request's
		// sizePerPage, else Environment.SIZE_PER_PAGE.
		Pager pager = new Pager();
		try {
			// Only the page size is taken from this helper; the index is re-read below so that a
			// blank parameter is skipped before it is parsed.
			pager.setSizePerPage(PagerUtil.createPager(request).getSizePerPage());
			String currentIndexStr = request.getParameter("currentIndex");
			Integer currentIndex = 0;
			// A missing or blank parameter keeps page 0; a null result from CommonUtil.isInteger
			// also falls back to 0.
			if(StringUtils.isNotBlank(currentIndexStr)) {
				currentIndex = CommonUtil.isInteger(currentIndexStr, true);
				currentIndex = (currentIndex == null ? 0 : currentIndex); // 第一页从0开始
			}
			// The count reuses the same conditions and table as the listing query, so the total
			// matches the rows the page will show.
			SqlAndValue sav = SqlHelper.generateQueryAll(request, conditionList, tableName);
			String sql = sav.getSql();
			// This turns the generated select-all query into a count query by replacing each "*"
			// with "count(*)". The values stay bound to the same placeholders.
			sql = sql.replace("*", "count(*)");
			Integer totalCount =  jdbc.queryForObject(ds, sql, Integer.class, sav.getValues());
			// The page count needs the page size set above, so these steps must keep this order.
			Integer totalPage = getTotalPage(totalCount, pager.getSizePerPage());
			// This clamps the index to the last page. For example, 25 rows at 10 per page give 3
			// pages, so a requested index of 7 becomes 2. With 0 rows there are 0 pages and the
			// index becomes -1, which the next line raises to 0.
			currentIndex = (currentIndex >= totalPage ? (totalPage-1) : currentIndex);
			currentIndex = (currentIndex<0 ? 0 : currentIndex);
			pager.setCurrentIndex(currentIndex);
			pager.setTotalCount(totalCount);
			pager.setTotalPage(totalPage);
		} catch (Exception e) {
			// Checked exceptions from the query are rethrown unchecked with the original as cause,
			// so callers need no throws clause.
			throw new RuntimeException(e);
		}
		return pager;
	}
	
	/**
	 * Ceiling division: 20 rows at 10 per page give 2 pages, and 25 rows give 25/10 = 2, plus 1
	 * for the remainder 5, so 3 pages.
	 */
	private static Integer getTotalPage(Integer totalCount, Integer sizePerPage) {
		Integer totalPage = 0;
		if((totalCount % sizePerPage) == 0) {
			totalPage = (totalCount / sizePerPage);
		}else {
			totalPage = (totalCount / sizePerPage) + 1 ;
		}
		return totalPage;
	}
	
	/**
	 * 返回首页，上，下，末页的a标签
	 * @return
	 */
	public static String getLink(Pager pager) {
		// The anchors only call JavaScript functions by name, so the page must also include the
		// output of getJs for them to work.
		StringBuilder sBuilder = new StringBuilder("<div align='center'> ");
		sBuilder.append("<a href='javascript:goFirst();'>首页</a>  ");
		sBuilder.append("<a href='javascript:goPrev();'>上一页</a>  ");
		sBuilder.append("<a href='javascript:goNext();'>下一页</a>  ");
		sBuilder.append("<a href='javascript:goLast();'>末页</a>  ");
		sBuilder.append("共").append(pager.getTotalCount()).append("条记录 ");
		sBuilder.append("每页").append(pager.getSizePerPage()).append("条记录 ");
		// The index shown is one-based, so index 0 of 3 pages shows "1/3". With no rows it shows
		// "1/0".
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
		// The target indexes are fixed when this text is built, not computed in the browser. The
		// result is bare script text with no script tags. The page needs an element with id
		// submitBtn and jQuery for the $ call.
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
		// On the first page this sends -1. No bound is checked here; the next createPager raises
		// it to 0.
		prev.append("function goPrev() {");
		prev.append("$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='")
		.append(pager.getCurrentIndex()-1)
		.append("' />\"); ");
		prev.append("var f=document.getElementById('");
		prev.append(formId).append("'); f.submit();");
		prev.append("}");
		
		StringBuilder next = new StringBuilder();
		// On the last page this sends one past the end, and createPager clamps it back to the last
		// index.
		next.append("function goNext() {");
		next.append("$('#submitBtn').before(\"<input type='hidden' name='currentIndex' value='")
		.append(pager.getCurrentIndex()+1)
		.append("' />\"); ");
		next.append("var f=document.getElementById('");
		next.append(formId).append("'); f.submit();");
		next.append("}");
		
		StringBuilder last = new StringBuilder();
		// With 0 pages this sends -1, which createPager raises to 0.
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
	
	/**
	 * 返回分页数据的集合
	 * @param listSize 列表的总条数
	 * @param pageindex 通过链接拼接得到的pageindex(当前页码，越界判断逻辑要包含在本方法内部)（从0开始）
	 * @param pagesize 每页显示的条数
	 * @return 返回的中 0 起始位置，1 结束位置
	 */
	public static Integer[] getFromTo(Integer listSize, Integer pageindex, Integer pagesize){
		Integer[] arr = new Integer[2];
		int from = 0;
		int to = 0;
		int page = 1;
		// This uses the same ceiling division as getTotalPage: a listSize of 23 with a pagesize of
		// 10 gives 3 pages.
		if(listSize%pagesize==0){
			page = (listSize/pagesize);
		}else{
			page = (listSize/pagesize)+1;
		}
		// The index is clamped here because the caller passes a raw index. A pageindex of 5 with 3
		// pages becomes 2; with an empty list, page is 0, so the index goes to -1 and then back to
		// 0.
		if(pageindex>=page){
			pageindex = page-1;
		}
		if(pageindex<0){
			pageindex = 0 ;
		}
		// With 23 rows, index 2 and size 10, from is 20 and to is 30, cut to 23. The end is
		// exclusive, so the result suits List.subList. An empty list yields [0, 0].
		from = (pageindex*pagesize);
		to = (from+pagesize);
		if(to>listSize){
			to = listSize;
		}
		arr[0] = from;
		arr[1] = to;
		return arr;
	}
}
