package yusi.listmodel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import yusi.struct.base.ListStruct;
import yusi.struct.base.PagedStruct;
import yusi.struct.base.StructFetcher;
import yusi.struct.base.StructLoader;

/**
 * A RecyclerView fed by one struct: the list is set up from the create* methods, the struct is
 * fetched when it needs it, and every load of the struct refreshes the adapter.
 */
public abstract class ListModelBase implements ListModel, StructLoader.DataListener {
    public RecyclerView recyclerView;
    private StructFetcher struct;
    private int shownCount;

    /**
     * Default has no struct: nothing is fetched and the list shows only what the adapter holds.
     */
    public StructFetcher getStruct() {
        return null;
    }

    public abstract RecyclerView.Adapter createAdapter();

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        // container must be a View holding a RecyclerView under listId, or this throws.
        recyclerView = (RecyclerView) ((View) container).findViewById(listId);
        recyclerView.setLayoutManager(createLayoutManager(context));
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        // A null decoration leaves the list undecorated.
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Called on every scroll step; loadNextPage itself skips while a fetch runs or the
                // last page is in.
                loadNextPage();
            }
        });
        // getStruct is asked once: some models set the struct's ids from the intent there.
        struct = getStruct();
        if (struct != null) {
            struct.setListener(this);
        }
        // Fetches an idle struct and records how many items are shown.
        refresh(null);
    }

    @Override
    public void refresh(Object arg) {
        // A struct whose ids changed has been released, so it is fetched again from page 1.
        if (struct != null && struct.needsFetch()) {
            struct.fetch();
        }
        // Notified before the count is taken, so the next page's inserted range starts from here.
        recyclerView.getAdapter().notifyDataSetChanged();
        shownCount = recyclerView.getAdapter().getItemCount();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState state, String msg) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A further page goes after the items shown, so the focused item keeps its focus.
        if (loader instanceof PagedStruct && ((PagedStruct) loader).getPage() > 1 && adapter.getItemCount() > shownCount) {
            adapter.notifyItemRangeInserted(shownCount, adapter.getItemCount() - shownCount);
        } else {
            adapter.notifyDataSetChanged();
        }
        // This count is where the next page's inserted range starts.
        shownCount = adapter.getItemCount();
    }

    /**
     * Fetches the next page once less than a screenful of items is left after the last visible
     * one.
     */
    private void loadNextPage() {
        // The shown ListStruct always answers isLastPage true, so only a paged struct is fetched
        // from here.
        if (!(struct instanceof ListStruct) || struct.isFetching() || ((ListStruct) struct).isLastPage()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager too; other managers never load a further
        // page.
        if (layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // With 10 items, 4 on screen and item 6 the last visible, 6 + 4 >= 10 fetches the next
            // page.
            if (last + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
                struct.fetch();
            }
        }
    }

    public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    }
}
