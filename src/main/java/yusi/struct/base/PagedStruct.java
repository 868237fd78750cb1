/*
 * Counts the pages loaded. buildParams requests page + 1, and each arriving bean advances the
 * count and records the server's totals before ListStruct adds its items. Because the count rises
 * before super runs, isFirstPage is true only for the first page received, and that page clears
 * the old items.
 */
package yusi.struct.base;

import android.os.Parcel;

import yusi.struct.bean.JavaBean;

/**
 * A list loaded page by page: each fetch asks for the next page and appends its items; release
 * starts again at page 1.
 */
public abstract class PagedStruct<T extends JavaBean> extends ListStruct<T> {
    private int page;
    private int totalPages;
    private int totalCount;

    protected abstract int getTotalPages(T bean);

    protected abstract int getTotalCount(T bean);

    /**
     * The number of pages loaded so far.
     */
    public int getPage() {
        return page;
    }

    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean isLastPage() {
        // With nothing loaded (page 0) this is never the last page; with totalPages 3, page 3 is
        // the last.
        return page > 0 && page >= totalPages;
    }

    @Override
    protected boolean isFirstPage() {
        return page <= 1;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams params = super.buildParams();
        // With 2 pages loaded, the request asks for page 3.
        params.put("page", page + 1);
        return params;
    }

    @Override
    protected void onBeanLoaded(boolean cached, T bean) {
        // Must come before super so that isFirstPage sees the page just loaded: on the first
        // answer, page goes from 0 to 1.
        page++;
        totalPages = getTotalPages(bean);
        totalCount = getTotalCount(bean);
        super.onBeanLoaded(cached, bean);
    }

    @Override
    public void release() {
        super.release();
        page = 0;
        totalPages = 0;
        totalCount = 0;
    }

    @Override
    protected void writeToParcel(Parcel dest) {
        super.writeToParcel(dest);
        // Written after ListStruct's fields, in the order readFromParcel reads them.
        dest.writeInt(page);
        dest.writeInt(totalPages);
        dest.writeInt(totalCount);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        page = in.readInt();
        totalPages = in.readInt();
        totalCount = in.readInt();
    }
}
