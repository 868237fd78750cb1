/*
 * Reduces each bean to a list of items through getItems, keeps them across loads, and exposes them
 * by index through ParcelableStruct. onBeanLoaded clears the items on a first page and appends
 * otherwise. onSuccess marks the struct filled and picks Success or Empty from the item count, and
 * release empties everything. Here every load counts as both the first and the last page.
 */
package yusi.struct.base;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import yusi.struct.bean.JavaBean;

/**
 * A fetcher whose answer is a list: each load replaces the items with those of the new bean.
 */
public abstract class ListStruct<T extends JavaBean> extends StructFetcher<T> implements ParcelableStruct {
    protected List items = new ArrayList();
    /**
     * Set to true by any successful load, even one with no items; only release clears it.
     */
    protected boolean filled;

    public abstract List<?> getItems(T bean);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public <E> E getItem(int index) {
        return (E) items.get(index);
    }

    @Override
    public boolean isLastPage() {
        return true;
    }

    protected boolean isFirstPage() {
        return true;
    }

    @Override
    protected void onBeanLoaded(boolean cached, T bean) {
        super.onBeanLoaded(cached, bean);
        // Clearing first makes a reload of page 1 replace the old items rather than duplicate
        // them.
        if (isFirstPage()) {
            items.clear();
        }
        List<?> list = getItems(bean);
        // A null list from getItems leaves the items as they were, which is empty on a first page.
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public boolean hasData() {
        return !items.isEmpty();
    }

    @Override
    protected void onSuccess(String msg) {
        filled = true;
        // An answer with no items becomes Status_Empty, yet listeners still get LoadState.Success.
        setStatus(hasData() ? Status.Status_Success : Status.Status_Empty);
        notifyListeners(LoadState.Success, msg);
    }

    @Override
    public void release() {
        super.release();
        items.clear();
        filled = false;
    }

    @Override
    protected void writeToParcel(Parcel dest) {
        super.writeToParcel(dest);
        // Written after the base status, in the same order readFromParcel reads it back.
        dest.writeInt(filled ? 1 : 0);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        filled = in.readInt() > 0;
    }
}
