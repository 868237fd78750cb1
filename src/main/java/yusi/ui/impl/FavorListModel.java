/*
 * Reads every saved favourite from FavouriteDao into VideoBeans and hands them to
 * activity.favorStruct. It then shows them in a horizontally scrolling two-row grid. The adapter
 * pads the item count to whole pages of eight and maps each position so that a page reads row by
 * row across four columns. Padding cells get view type 1 and are hidden. The activity's pager is
 * refreshed after each load and on every scroll-state change.
 */
package yusi.ui.impl;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.data.dao.FavouriteDao;
import yusi.listmodel.BaseListModel;
import yusi.listmodel.ListModelBase;
import yusi.struct.bean.VideoBean;
import yusi.ui.widget.ItemMain;
import yusi.ui.widget.RatioLayout;

class FavorListModel extends BaseListModel<VideoBean> {
    final FavorActivity activity;

    class FavorAdapter extends ListModelBase.BaseAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((FavorViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        class FavorViewHolder extends RecyclerView.ViewHolder {
            ItemMain item;

            public FavorViewHolder(View itemView, int viewType) {
                super(itemView);
                item = (ItemMain) itemView.findViewById(R.id.item);
                item.setRatio(1.778f, RatioLayout.BorderMode.BorderHeight);
                // Cell size comes from the RecyclerView's measured width when the holder is
                // created: a width of 1920 px gives 1920 / 1.778 / 4 ≈ 269.97, truncated to 269.
                item.setFixedSize((int)(recyclerView.getMeasuredWidth()/1.778f/4));
                // Padding cells stay INVISIBLE, so they keep their grid slot and later pages stay
                // aligned. Holders are recycled per view type, so a hidden holder is never reused
                // for a real item.
                if (viewType != 0)
                    itemView.setVisibility(View.INVISIBLE);

            }
        }

        public FavorViewHolder createItemView(ViewGroup parent, int viewType){
            return new FavorViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false), viewType);
        }

        /**
         * Maps an adapter position to a data index. Position 3, the bottom row's second column,
         * gives 4 + 1 = 5, and position 10 gives 8 + 0 + 1 = 9. Padding positions are left
         * unbound.
         */
        public void bindItem(FavorViewHolder holder, int position){
            // pages of 8 items are filled column by column (2 rows x 4 columns)
            int dataIndex = (position / 8 * 4 * 2 + position % 8 % 2 * 4 + position % 8 / 2);
            if (dataIndex < activity.favorStruct.getCount()) {
                holder.item.bindItem(activity.favorStruct, dataIndex);
            }
        }

        @Override
        public int getItemCount() {
            // Rounds up to whole pages of eight: 10 favourites give (10 + 7) / 8 * 8 = 16 cells,
            // and none give 0.
            return (activity.favorStruct.getCount() + 8 - 1) / 8 * 8;
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the same mapping as bindItem, so a cell is type 0 exactly when bindItem fills
            // it.
            int dataIndex = (position / 8 * 4 * 2 + position % 8 % 2 * 4 + position % 8 / 2);
            return dataIndex < activity.favorStruct.getCount()
                    ? 0 : 1;
        }
    }

    FavorListModel(FavorActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        activity.barTitle.setText("我的收藏");
        recyclerView.addOnScrollListener(new FavorScrollListener(this));
        activity.delete.setVisibility(View.VISIBLE);
        activity.delete.setText("清空收藏");
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new FavorAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new FavorItemDecoration(this);
    }

    @Override
    protected List<VideoBean> loadData() {
        Cursor query = FavouriteDao.getInstance(activity.getApplicationContext()).queryAll();
        List<VideoBean> data = new ArrayList<>();
        // A null cursor from queryAll yields an empty list. Each row becomes a VideoBean from its
        // parentId, parentName and image columns.
        while (null != query && query.moveToNext()){
            VideoBean videoBean = new VideoBean();
            String parentId = query.getString(query.getColumnIndex("parentId"));
            String parentName = query.getString(query.getColumnIndex("parentName"));
            String picture = query.getString(query.getColumnIndex("image"));
            // Long.valueOf throws NumberFormatException if parentId is null or not numeric.
            videoBean.id = Long.valueOf(parentId);
            // Favourites are saved from a video's detail screen, so each opens as a video (type 1).
            videoBean.type = 1;
            videoBean.video_name = parentName;
            videoBean.picture = picture;
            data.add(videoBean);
        }
        if (query != null) {
            query.close();
        }
        return data;
    }

    @Override
    protected void onDataLoaded(List<VideoBean> data) {
        // favorStruct is filled before super.onDataLoaded, so anything the base class refreshes
        // already reads the new items.
        activity.favorStruct.setItems(data);
        super.onDataLoaded(data);
        activity.refreshPager();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new FavorLayoutManager(this, context, 2, LinearLayoutManager.HORIZONTAL, false);
    }
}
