/*
 * Carries one Excel export setting as a mutable bean: its own id, the page and form template ids
 * it links to, and the page's path and description, with no checks in any setter.
 */
package cn.obdarix.domain;

/**
 * excel导出功能配置
 */
public class ExcelTemplete {

	/**
	 * All ids are Long wrappers, so an unset id reads as null rather than 0.
	 */
	private Long excelTempletId;
	private Long pageTempletId;
	private String pagePath;
	private String pageDescription; // 页面说明
	private Long formTempletId;

	public Long getExcelTempletId() {
		return excelTempletId;
	}

	public void setExcelTempletId(Long excelTempletId) {
		this.excelTempletId = excelTempletId;
	}

	public Long getPageTempletId() {
		return pageTempletId;
	}

	public void setPageTempletId(Long pageTempletId) {
		this.pageTempletId = pageTempletId;
	}

	public String getPagePath() {
		return pagePath;
	}

	public void setPagePath(String pagePath) {
		this.pagePath = pagePath;
	}

	public String getPageDescription() {
		return pageDescription;
	}

	public void setPageDescription(String pageDescription) {
		this.pageDescription = pageDescription;
	}

	public Long getFormTempletId() {
		return formTempletId;
	}

	public void setFormTempletId(Long formTempletId) {
		this.formTempletId = formTempletId;
	}

}
