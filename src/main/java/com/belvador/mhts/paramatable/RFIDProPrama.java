/*
 * Write-only paging request with a business type, a page number and a page size; the ints default
 * to 0 when not set.
 */
package com.belvador.mhts.paramatable;

/**
 * 项目列表分页参数
 */
public class RFIDProPrama {
	private String business_type;
	private int pagenow;
	private int pagesize;

	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}

	public void setPagenow(int pagenow) {
		this.pagenow = pagenow;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}
}
