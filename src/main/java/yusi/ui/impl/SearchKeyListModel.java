/*
 * Drives the keyword result screen: it loads activity.searchKeyData for the keyword in the "key"
 * intent extra and lays the results out in horizontal pages of two rows by four columns. The
 * adapter pads the count to whole pages and maps each column-major adapter position to a row-major
 * data index, making padding cells invisible. The activity's updatePager() is called after each
 * load and on every scroll state change, so the pager follows both the data and the scrolling.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yusi.R;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.base.StructLoader;
import yusi.ui.widget.ItemMain;
import yusi.ui.widget.RatioLayout;

class SearchKeyListModel extends ListModelBase {
    final SearchKeyActivity activity;

    SearchKeyListModel(SearchKeyActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {
        // The keyword is set on every call, so the fetcher always carries the current intent's
        // "key" before it is returned.
        activity.searchKeyData.setKeyword(activity.getIntent().getStringExtra("key"));
        return activity.searchKeyData;
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // The bar title is a fixed label followed by the same "key" extra that getStruct searches
        // for.
        activity.barTitle.setText("搜索：" + activity.getIntent().getStringExtra("key"));
        recyclerView.addOnScrollListener(new SearchKeyScrollListener(this));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {return new SearchKeyAdapter();}

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {return new SearchKeyDecoration(this);}

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState loadState, String msg) {
        super.onStructLoaded(loader, loadState, msg);
        // This runs after the base class has handled the load, so updatePager sees the new count.
        activity.updatePager();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // With a horizontal orientation and two spans, each column holds two items, and positions
        // fill a column top then bottom before moving right.
        return new SearchKeyLayoutManager(this, context, 2, LinearLayoutManager.HORIZONTAL, false);
    }

    class SearchKeyAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
        class SearchKeyItemHolder extends RecyclerView.ViewHolder {
            ItemMain item;

            public SearchKeyItemHolder(View itemView, int viewType) {
                super(itemView);
                this.item = (ItemMain) itemView.findViewById(R.id.item);
                this.item.setRatio(1.778F, RatioLayout.BorderMode.BorderWidth);
                // The item size is the list width plus four space_1 units, divided by four; e.g. a
                // 1000 px width and a 10 px space_1 give (1000 + 40) / 4 = 260.
                this.item.setFixedSize((SearchKeyListModel.this.recyclerView.getMeasuredWidth() +
                        activity.getResources().getDimensionPixelSize(R.dimen.space_1) * 4) / 4);
                // RecyclerView reuses holders only within a view type, so a padding holder made
                // invisible here is never rebound to a real item.
                if (viewType != 0) itemView.setVisibility(View.INVISIBLE);
            }
        }

        // Rounded up to whole pages of 8 items
        @Override
        public int getItemCount() {
            // E.g. 10 results give (10 + 7) / 8 * 8 = 16 positions, 8 results give 8, and 0
            // results give 0.
            return (activity.searchKeyData.getCount() + 8 - 1) / 8 * 8;
        }

        @Override
        public int getItemViewType(int position) {
            int page = position / 8;
            position = position % 8;
            // This uses the same index mapping as bindItem; e.g. with 10 results, position 11 maps
            // to 13, which is past the end, so it gets type 1.
            return page * 4 * 2 + position % 2 * 4 + position / 2 < activity.searchKeyData.getCount() ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public SearchKeyItemHolder createItemView(ViewGroup parent, int viewType) {
            return new SearchKeyItemHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.item_main, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((SearchKeyItemHolder) viewHolder, position);
        }

        public void bindItem(SearchKeyItemHolder holder, int position) {
            // Column-major adapter position to row-major item index within a page of 2 rows x 4 columns
            int page = position / 8;
            position = position % 8;
            // E.g. position 11 is page 1, offset 3, giving 8 + 3 % 2 * 4 + 3 / 2 = 8 + 4 + 1 = 13.
            position = page * 4 * 2 + position % 2 * 4 + position / 2;
            // Padding positions map past the data and are left unbound.
            if (position < activity.searchKeyData.getCount())
                holder.item.bindItem(activity.searchKeyData, position);
        }
    }
}
