/*
 * Describes paging for a list result: the page index and size are kept as strings while the page
 * count is an int, and none of them is parsed or checked against the others.
 */
package com.ixvonia.audio.data.response;

public class PageInfo {
    private String pageIndex;
    private String pageSize;
    /**
     * Reads 0 when never set, the same as a result with no pages.
     */
    private int pageCount;

    public int getPageCount() {
        return pageCount;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "pageIndex='" + pageIndex + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", pageCount=" + pageCount +
                '}';
    }
}
