/*
 * Computes pagination for a list: page count, the current page's starting record offset, previous
 * and next page numbers, and a window of page links around the current page. The two parameterized
 * constructors and calcuate() run the same steps. The setters only store values, so after changing
 * counts or the current page a caller must call calcuate() to refresh the derived fields. With the
 * no-argument constructor recordCount stays null until it is set, and calcuate() would fail
 * unboxing it.
 */
package com.tortetec.tafang5.model;

public class Page {

	private Long recordCount;
	private Long pageRecordCount = new Long(8); // 默认一页显示8行数据
	private Long scopeSize = new Long(10); // 默认一次显示10页
	private Long pageCount; // 一共分为pageCount页
	/**
	 * Stays 1 unless setFirst overwrites it; no calculation here changes it.
	 */
	private Long first = 1l; // 为1
	private Long last; // 为pageCount
	private Long next; // 为当前页 currentPageNo+1
	private Long prev; // 为当前页 currentPageNo-1
	private Long scopeStart; // 走马灯的开始页数
	private Long scopeLast; // 走马灯的结束页数
	/**
	 * Zero-based offset: page 2 with 8 rows per page starts at record 8.
	 */
	private Long pageRecordNo; // 每页得开头位置索引,即多少条记录，
	private Long curentPageNo = new Long(1); // 当前页数

	public Page() {

	}
	
	/**
	 * Uses the default 8 rows per page and 10-page window. For 20 records and current page 2 this
	 * gives 3 pages, offset 8, prev 1 and next 3.
	 */
	public Page(long curentPageNo, Long recordCount) {
		
		this.curentPageNo = curentPageNo;
		
		this.recordCount = recordCount;

		/**
		 * 计算出总页数，即分为多少页
		 */
		this.pageCount = (long) Math.ceil((double) recordCount
				/ (this.pageRecordCount));

		/**
		 * 计算出当前页 每页起始位置 ,即索引
		 */
		this.pageRecordNo = (this.curentPageNo -1) * this.pageRecordCount;

		/**
		 * 最后页数就是总页数
		 */
		this.last = pageCount;

		/**
		 * 上一页的页数(处理边界情况)
		 */
		this.prev = Math.max(this.curentPageNo - 1, 1);

		/**
		 * 下一页 页数(处理边界情况)
		 */
		this.next = Math.min(this.curentPageNo + 1, last);

		/**
		 * 走马灯的开始页数（处理边界情况）
		 */
		this.scopeStart = Math.max(curentPageNo - scopeSize / 2, 1);

		/**
		 * 走马灯的结束页数（处理边界情况）
		 */
		this.scopeLast = Math.min(scopeStart + scopeSize, last);

		/**
		 * 当走马灯的长度不足scopeSize时候做的调整（处理边界情况）
		 */
		if (scopeLast - this.scopeStart < this.scopeSize) {
			// Widens the window backward when it hits the last page. With 25 pages and current
			// page 24 the window first spans 19 to 25, then its start shifts to 15.
			this.scopeStart = Math.max(scopeLast - this.scopeSize, 1);
		}

	}
	
	/**
	 * Same derivation as calcuate(), but with a caller-supplied page size and window width.
	 */
	public Page(long curentPageNo, Long pageRecordCount, Long recordCount,
			Long scopeSize) {

		this.curentPageNo = curentPageNo;
		this.pageRecordCount = pageRecordCount;
		this.recordCount = recordCount;
		this.scopeSize = scopeSize;

		/**
		 * 计算出总页数，即分为多少页
		 */
		this.pageCount = (long) Math.ceil((double) recordCount
				/ (this.pageRecordCount));

		/**
		 * 计算出当前页 每页起始位置 ,即索引
		 */
		this.pageRecordNo = (this.curentPageNo -1) * this.pageRecordCount;

		/**
		 * 最后页数就是总页数
		 */
		this.last = pageCount;

		/**
		 * 上一页的页数(处理边界情况)
		 */
		this.prev = Math.max(this.curentPageNo - 1, 1);

		/**
		 * 下一页 页数(处理边界情况)
		 */
		this.next = Math.min(this.curentPageNo + 1, last);

		/**
		 * 走马灯的开始页数（处理边界情况）
		 */
		this.scopeStart = Math.max(curentPageNo - scopeSize / 2, 1);

		/**
		 * 走马灯的结束页数（处理边界情况）
		 */
		this.scopeLast = Math.min(scopeStart + scopeSize, last);

		/**
		 * 当走马灯的长度不足scopeSize时候做的调整（处理边界情况）
		 */
		if (scopeLast - this.scopeStart < this.scopeSize) {
			this.scopeStart = Math.max(scopeLast - this.scopeSize, 1);
		}

	}
	
	/**
	 * Recomputes every derived field from curentPageNo, pageRecordCount, recordCount and
	 * scopeSize. With no records, pageCount, last and next all come out 0.
	 */
	public void calcuate(){
		
		/**
		 * 计算出总页数，即分为多少页
		 */
		this.pageCount = (long) Math.ceil((double) recordCount
				/ (this.pageRecordCount));

		/**
		 * 计算出当前页 每页起始位置 ,即索引
		 */
		this.pageRecordNo = (this.curentPageNo -1) * this.pageRecordCount;

		/**
		 * 最后页数就是总页数
		 */
		this.last = pageCount;

		/**
		 * 上一页的页数(处理边界情况)
		 */
		this.prev = Math.max(this.curentPageNo - 1, 1);

		/**
		 * 下一页 页数(处理边界情况)
		 */
		this.next = Math.min(this.curentPageNo + 1, last);

		/**
		 * 走马灯的开始页数（处理边界情况）
		 */
		this.scopeStart = Math.max(curentPageNo - scopeSize / 2, 1);

		/**
		 * 走马灯的结束页数（处理边界情况）
		 */
		this.scopeLast = Math.min(scopeStart + scopeSize, last);

		/**
		 * 当走马灯的长度不足scopeSize时候做的调整（处理边界情况）
		 */
		if (scopeLast - this.scopeStart < this.scopeSize) {
			// Integer division halves scopeSize, so by default the window starts five pages before
			// the current one. For page 12 of 25 it spans 7 to 17 and needs no shift.
			this.scopeStart = Math.max(scopeLast - this.scopeSize, 1);
		}
		
	}

	public Long getPageRecordCount() {
		return pageRecordCount;
	}

	public void setPageRecordCount(Long pageRecordCount) {
		this.pageRecordCount = pageRecordCount;
	}

	public Long getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(Long recordCount) {
		this.recordCount = recordCount;
	}

	public Long getScopeSize() {
		return scopeSize;
	}

	public void setScopeSize(Long scopeSize) {
		this.scopeSize = scopeSize;
	}

	public Long getPageCount() {
		return pageCount;
	}

	public void setPageCount(Long pageCount) {
		this.pageCount = pageCount;
	}

	public Long getPageRecordNo() {
		return pageRecordNo;
	}

	public void setPageRecordNo(Long pageRecordNo) {
		this.pageRecordNo = pageRecordNo;
	}

	public Long getFirst() {
		return first;
	}

	public void setFirst(Long first) {
		this.first = first;
	}

	public Long getLast() {
		return last;
	}

	public void setLast(Long last) {
		this.last = last;
	}

	public Long getNext() {
		return next;
	}

	public void setNext(Long next) {
		this.next = next;
	}

	public Long getPrev() {
		return prev;
	}

	public void setPrev(Long prev) {
		this.prev = prev;
	}

	public Long getScopeStart() {
		return scopeStart;
	}

	public void setScopeStart(Long scopeStart) {
		this.scopeStart = scopeStart;
	}

	public Long getScopeLast() {
		return scopeLast;
	}

	public void setScopeLast(Long scopeLast) {
		this.scopeLast = scopeLast;
	}

	public Long getCurentPageNo() {
		return curentPageNo;
	}

	/**
	 * Stores only; call calcuate() afterwards so prev, next and the window follow.
	 */
	public void setCurentPageNo(Long curentPageNo) {
		this.curentPageNo = curentPageNo;
	}
	
	
}
