/*
 * Loads one video's detail and shows its related items in a horizontal strip, while filling the
 * activity's header views. The video id comes from a parcelled struct plus an index when the
 * intent carries one; otherwise it comes from the "id" extra or a detail URI. The id is stored on
 * the activity as videoId and set on the detail struct before loading. A successful load with info
 * fills the header, sets the favourite button from FavouriteDao and shows the play and favourite
 * buttons.
 */
package yusi.ui.impl;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;

import yusi.R;
import yusi.data.dao.FavouriteDao;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.base.StructLoader;
import yusi.struct.bean.VideoBean;
import yusi.ui.widget.ItemMain;
import yusi.ui.widget.RatioLayout;
import yusi.util.DisplayUtil;
import yusi.util.UriResolver;

class DetailListImpl extends ListModelBase {
    final DetailActivity activity;

    DetailListImpl(DetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public StructFetcher getStruct() {
        // The parcelled struct, if any, is kept on the activity as structData.
        activity.structData = activity.getIntent().getParcelableExtra("struct");
        int position = activity.getIntent().getIntExtra("index", 0);
        if (activity.structData != null) {
            // The index defaults to 0 when absent.
            VideoBean videoData = activity.structData.getItem(position);
            activity.videoId = String.valueOf(videoData.id);
            activity.detail.setId(videoData.id);
        } else {
            long id = activity.getIntent().getLongExtra("id", 0);
            Uri data = activity.getIntent().getData();
            if (data != null && UriResolver.getType(data) == UriResolver.UriType.Detail) {
                // A detail URI overrides the "id" extra, unless its id query parameter is missing
                // or not numeric.
                try {
                    id = Long.parseLong(data.getQueryParameter("id"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // This string form is the key checked against FavouriteDao once the detail has loaded.
            activity.videoId = String.valueOf(id);
            activity.detail.setId(id);
        }

        return activity.detail;
    }


    @Override
    public RecyclerView.Adapter createAdapter() {
        return new DetailAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DetailDecoration(this);
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // The RecyclerView itself cannot take focus; its children keep their own focusability.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        activity.mTitle.setSelected(true);
        // The activity handles clicks on the play and favourite buttons.
        activity.mPlay.setOnClickListener(activity);
        activity.mFavourite.setOnClickListener(activity);
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState newState, String message) {
        super.onStructLoaded(loader, newState, message);
        // Other loaders, and any state other than Success, get only the base handling.
        if (loader == activity.detail && newState == StructLoader.LoadState.Success) {
            // Without info, the header is left as it was and the buttons keep their previous
            // visibility.
            if (activity.detail.info != null) {
                DisplayUtil.with(activity.getApplicationContext())
                        .load(activity.detail.info.picture)
                        .into(activity.mImage);
                activity.mTitle.setText(activity.detail.info.name);
                Iterator iterator = activity.detail.sceneToId.keySet().iterator();
                // Only the first key of sceneToId is shown as the source; with no keys, the field
                // keeps its previous text.
                if (iterator.hasNext()) {
                    activity.mSource.setText("来源：" + iterator.next());
                }
                activity.mDuration.setText("时长：" + activity.detail.info.duration);
                activity.mTimes.setText("播放次数：" + activity.detail.info.hit);
                activity.mAuthor.setText("艺人：" + activity.detail.info.author);
                activity.mCreateTime.setText("发 布 于：" + activity.detail.info.create_time);
                activity.mPlay.requestFocus();
                // Favourite state is read by videoId on each successful load, and it sets both the
                // checked state and the label.
                if (FavouriteDao.getInstance(activity).exists(activity.videoId)) {
                    activity.mFavourite.setChecked(true);
                    activity.mFavourite.setText(R.string.detail_favourited);
                } else {
                    activity.mFavourite.setChecked(false);
                    activity.mFavourite.setText(R.string.detail_favourite);
                }
                // The buttons become visible only after a successful load that has info.
                activity.mPlay.setVisibility(View.VISIBLE);
                activity.mFavourite.setVisibility(View.VISIBLE);
            }
        }
    }

    class DetailAdapter extends ListModelBase.BaseAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((DetailItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public DetailItemHolder createItemView(ViewGroup parent, int viewType) {
            return new DetailItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false));
        }

        public void bindItem(DetailItemHolder holder, int position) {
            holder.itemMain.bindItem(activity.detail, position);
        }

        @Override
        public int getItemCount() {
            return activity.detail.getCount();
        }

        class DetailItemHolder extends RecyclerView.ViewHolder {
            ItemMain itemMain;

            public DetailItemHolder(View itemView) {
                super(itemView);
                // This is 23 % of the screen width, truncated: a 1920 px screen gives 441 px. The
                // layout params exist because item_main is inflated against the parent.
                itemView.getLayoutParams().width = (int) (DisplayUtil.getScreenWidth() * 0.23f);
                itemMain = (ItemMain) itemView.findViewById(R.id.item);
                // Ratio 1 with no border, unlike the album cells' 1.778 with BorderWidth.
                itemMain.setRatio(1f, RatioLayout.BorderMode.BorderNull);
            }
        }
    }
}
