package com.renrania.app.adapter;

import android.widget.BaseAdapter;

import com.renrania.app.common.AppConstant;

/**
 * ListView adapter base with the paging state the list screens use.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    private int pageNo = 1; //当前页数 从1开始
    private int totalSize = 0; //总数
    private int pageSize = AppConstant.DEFAULT_PAGE_SIZE; //每页显示数量
    /**
     * Stays 0 until setTotalSize runs, so next() returns false before that.
     */
    private int pages;

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Not checked against pages.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalSize() {
        return totalSize;
    }

    /**
     * A null total (no count in the reply) counts as 0.
     */
    public void setTotalSize(Integer totalSize) {
        this.totalSize = totalSize == null ? 0 : totalSize;
        // Rounds up. For example, 25 items at 10 per page give (25 + 9) / 10 = 3 pages, and a
        // total of 0 gives 0 pages.
        pages = (this.totalSize + pageSize - 1) / pageSize;//计算总页数
    }

    /**
     * Moves to the next page when there is one.
     */
    public boolean next() {
        // With 3 pages, moving past page 3 returns false and leaves pageNo unchanged.
        if (pageNo + 1 > pages) return false;
        pageNo++;
        return true;
    }
}
