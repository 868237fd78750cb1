/*
 * Feeds the album's items into a two-row horizontal grid that pages four columns at a time. Before
 * loading, the struct is pointed at the intent's "id", and every load result refreshes the
 * activity's page info. The adapter pads the count to whole pages of eight and remaps positions so
 * that items read across the top row, then the bottom row, of each page. Padding cells become
 * invisible placeholders.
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

class AlbumListImpl extends ListModelBase {

    final AlbumActivity activity;

    AlbumListImpl(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {
        // A missing "id" extra gives album id 0.
        activity.album.setAlbumId(activity.getIntent().getLongExtra("id", 0));
        return activity.album;
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        activity.barTitle.setText(activity.getIntent().getStringExtra("title"));
        recyclerView.addOnScrollListener(new AlbumScrollListener(this));
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState newState, String message) {
        super.onStructLoaded(loader, newState, message);
        activity.updatePageInfo();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new AlbumAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new AlbumItemDecoration(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Two horizontal spans fill each column top then bottom, which is the order the adapter's
        // remapping undoes.
        return new AlbumGridLayoutManager(this, context, 2, LinearLayoutManager.HORIZONTAL, false);
    }

    class AlbumAdapter extends ListModelBase.BaseAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((AlbumViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public AlbumViewHolder createItemView(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false), viewType);
        }

        public void bindItem(AlbumViewHolder holder, int position) {
            // Page base plus row times four plus column: adapter position 5 is page 0, bottom row,
            // column 2, so it shows item 0 + 4 + 2 = 6, and position 8 starts page 1 at item 8.
            // This must match the mapping in getItemViewType.
            position = position / 8 * 4 * 2 + position % 2 * 4 + position % 8 / 2;
            if (position < activity.album.getCount()) {
                holder.itemMain.bindItem(activity.album, position);
            }
        }

        @Override
        public int getItemCount() {
            // Rounds up to a multiple of eight: 10 items give 16 cells, and 0 items give 0.
            return (activity.album.getCount() + 8 - 1) / 8 * 8;
        }

        @Override
        public int getItemViewType(int position) {
            position = position / 8 * 4 * 2 + position % 2 * 4 + position % 8 / 2;
            // Type 1 marks padding cells so they get their own hidden holders.
            return position < activity.album.getCount() ? 0 : 1;
        }

        class AlbumViewHolder extends RecyclerView.ViewHolder {
            ItemMain itemMain;

            public AlbumViewHolder(View itemView, int viewType) {
                super(itemView);
                itemMain = (ItemMain) itemView.findViewById(R.id.item);
                itemMain.setRatio(1.778F, RatioLayout.BorderMode.BorderWidth);
                // A quarter of the list width plus one space_1 gap: a 1600 px list with a 10 px
                // gap gives (1600 + 40) / 4 = 410 px. The measured width is read when the holder
                // is created.
                itemMain.setFixedSize((recyclerView.getMeasuredWidth() + activity.getResources().getDimensionPixelSize(R.dimen.space_1) * 4) / 4);

                // Holders are recycled per view type, so hiding type 1 holders never hides a real
                // item.
                if (viewType != 0) {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
