/*
 * Describes one query condition offered on a form page: which page and form it belongs to, the
 * label and field it filters on, whether that field comes from another table, and which join
 * indexes reach it. queryLeftjoinIndex stays a raw comma-separated string; nothing here splits it.
 */
package cn.obdarix.domain;

/**
 * 表単查询字段配置信息
 */
public class TFromQuerySet {

	private Long querySetId;

	/**
	 * 查询条件配置ID
	 */
	private Long querySetIndex;
	
	private Long pageTempletId;

	/**
	 * 表单ID
	 */
	private Long formTempletId;

	/**
	 * 条件名称
	 */
	private String queryName;

	/**
	 * 条件字段
	 */
	private String queryStr;

	/**
	 * 此条件是否来自于其他表 [0:否;1:是]
	 */
	private Integer queryOtherTable;

	/**
	 * 连接索引 [多个用","隔开]
	 */
	private String queryLeftjoinIndex;
	
	/**
	 * 查询索引类型:
	 * 0->单条件..(默认就是这种情况保证与从数据库读出来的情况一样!)
	 * 1->开始-结束
	 * 2->自定义[暂无]
	 */
	private int queryType;

	public Long getQuerySetId() {
		return querySetId;
	}

	public void setQuerySetId(Long querySetId) {
		this.querySetId = querySetId;
	}

	public Long getQuerySetIndex() {
		return querySetIndex;
	}

	public void setQuerySetIndex(Long querySetIndex) {
		this.querySetIndex = querySetIndex;
	}

	public Long getFormTempletId() {
		return formTempletId;
	}

	public void setFormTempletId(Long formTempletId) {
		this.formTempletId = formTempletId;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getQueryStr() {
		return queryStr;
	}

	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

	public Integer getQueryOtherTable() {
		return queryOtherTable;
	}

	/**
	 * Kept as Integer, so null is possible alongside the documented 0 and 1.
	 */
	public void setQueryOtherTable(Integer queryOtherTable) {
		this.queryOtherTable = queryOtherTable;
	}

	public String getQueryLeftjoinIndex() {
		return queryLeftjoinIndex;
	}

	public void setQueryLeftjoinIndex(String queryLeftjoinIndex) {
		this.queryLeftjoinIndex = queryLeftjoinIndex;
	}

	public Long getPageTempletId() {
		return pageTempletId;
	}

	public void setPageTempletId(Long pageTempletId) {
		this.pageTempletId = pageTempletId;
	}

	
	/**
	 * queryType is a primitive int, unlike the wrapper fields, so it is never null; an object
	 * never given a type reads 0, the single-condition case named in the field note.
	 */
	public int getQueryType() {
		return queryType;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints all nine fields in order, including queryType as a number, e.g. queryType=1 for a
		// start-end range.
		builder.append("TFromQuerySet [querySetId=").append(querySetId).append(", querySetIndex=").append(
				querySetIndex).append(", pageTempletId=").append(pageTempletId).append(", formTempletId=").append(
				formTempletId).append(", queryName=").append(queryName).append(", queryStr=").append(queryStr).append(
				", queryOtherTable=").append(queryOtherTable).append(", queryLeftjoinIndex=").append(
				queryLeftjoinIndex).append(", queryType=").append(queryType).append("]");
		return builder.toString();
	}
}
