/*
 * Backs the search screen's result list with two data sources. While activity.searchData has an
 * empty keyword it lists the saved history in activity.records, and otherwise it lists the live
 * results in searchData. Video entries use the item_search_song layout and all others the
 * item_search_singer layout, both held by SearchResultHolder. A click on a live result first saves
 * it to SearchDao as history, then opens DetailActivity for a video or SearchKeyActivity for an
 * author, while a click on a history record opens the same screens from the stored record.
 */
package yusi.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.data.search.SearchDao;
import yusi.data.search.SearchInfo;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.bean.VideoBean;
import yusi.struct.impl.StructFixedData;

/**
 * List of search results that shows the cached history when searchData.isKeywordEmpty() is true and
 * live results otherwise.
 */
class SearchResultsListModel extends ListModelBase {
    final SearchActivity activity;

    SearchResultsListModel(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {return activity.searchData;}

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // Both focus flags are cleared so the RecyclerView itself is not a focus target.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new SearchResultsAdapter();
    }

    /**
     * Spacing comes from SmallSpaceDecoration, which applies to every item.
     */
    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {return new SmallSpaceDecoration(this);}

    /**
     * Each method checks isKeywordEmpty() again, so count, view type, binding and clicks must all read
     * the same source for a position to stay valid.
     */
    class SearchResultsAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
        class SearchResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleView;

            public SearchResultHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.text);
                // Clicks are taken on the title text view, and the handler reads the adapter
                // position at click time rather than a position stored at bind time.
                titleView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // getAdapterPosition() returns NO_POSITION (-1) during a pending layout; such a
                // click is ignored.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (activity.searchData.isKeywordEmpty()) {
                    // The position indexes records directly, because getItemCount returned
                    // records.size() in this mode.
                    SearchInfo info = activity.records.get(position);
                    // A video record opens details and an author record opens a key search; any
                    // other type does nothing.
                    if (info.type == SearchInfo.TYPE_VIDEO) {
                        List<VideoBean> videos = new ArrayList<>();
                        for (int i = 0; i < activity.records.size(); i++) {
                            SearchInfo record = activity.records.get(i);
                            // Builds a video list from every history record, not only video ones,
                            // so the index passed below still matches the clicked position.
                            videos.add(new VideoBean(record.id, record.type == SearchInfo.TYPE_VIDEO ? 1 : 1024, 0, record.name, null));
                        }
                        Intent intent = new Intent(activity, DetailActivity.class);
                        // DetailActivity receives a fixed list built from all history records and
                        // opens at the clicked index; e.g. tapping the third record passes index 2
                        // into a list of records.size() entries.
                        intent.putExtra("struct", new StructFixedData().addVideos(videos));
                        intent.putExtra("index", position);
                        activity.startActivity(intent);
                    } else if (info.type == SearchInfo.TYPE_AUTHOR) {
                        Intent intent = new Intent(activity, SearchKeyActivity.class);
                        intent.putExtra("key", info.name);
                        activity.startActivity(intent);
                    }
                } else {
                    // In live mode the position indexes searchData, whose count getItemCount
                    // returned.
                    VideoBean bean = activity.searchData.getItem(position);
                    if ("video".equals(bean.type1)) {
                        // The saved name falls back to bean.name when video_name is null, matching
                        // what bindItem displays, and the current time becomes the record's
                        // timestamp.
                        SearchDao.getInstance(activity).save(new SearchInfo(bean.video_name == null ? bean.name : bean.video_name, bean.id, SearchInfo.TYPE_VIDEO, System.currentTimeMillis()));
                        Intent intent = new Intent(activity, DetailActivity.class);
                        // The live fetcher itself is passed, so DetailActivity gets the same items
                        // at the same positions.
                        intent.putExtra("struct", activity.searchData);
                        intent.putExtra("index", position);
                        activity.startActivity(intent);
                    } else if ("author".equals(bean.type1)) {
                        // Saved as an author record, so the history branch later opens a key search for it.
                        SearchDao.getInstance(activity).save(new SearchInfo(bean.video_name == null ? bean.name : bean.video_name, bean.id, SearchInfo.TYPE_AUTHOR, System.currentTimeMillis()));
                        Intent intent = new Intent(activity, SearchKeyActivity.class);
                        // The key search uses bean.name, while the saved record uses video_name
                        // when it is present.
                        intent.putExtra("key", bean.name);
                        activity.startActivity(intent);
                    }
                }
            }


        }

        @Override
        public int getItemCount() {
            // In either mode a source with no entries gives an empty list.
            return activity.searchData.isKeywordEmpty() ? activity.records.size() : activity.searchData.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is for video history records or for live items whose type1 is "video";
            // everything else, authors included, gets type 1.
            if (activity.searchData.isKeywordEmpty())
                return activity.records.get(position).type == SearchInfo.TYPE_VIDEO ? 0 : 1;
            else {
                VideoBean bean = activity.searchData.getItem(position);
                return "video".equals(bean.type1) ? 0 : 1;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public SearchResultHolder createItemView(ViewGroup parent, int viewType) {
            // Both layouts must contain a TextView with id text, because the shared holder looks
            // it up and attaches its listener to it.
            if (viewType == 0)
                return new SearchResultHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_search_song, parent, false));
            else
                return new SearchResultHolder(LayoutInflater.from(activity)
                        .inflate(R.layout.item_search_singer, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((SearchResultHolder) viewHolder, position);
        }

        public void bindItem(SearchResultHolder holder, int position) {
            if (activity.searchData.isKeywordEmpty()) {
                SearchInfo info = activity.records.get(position);
                // History rows show the stored name, while live rows prefer video_name and fall
                // back to name.
                holder.titleView.setText(info.name);
            } else {
                VideoBean bean = activity.searchData.getItem(position);
                holder.titleView.setText(bean.video_name == null ? bean.name : bean.video_name);
            }
        }
    }
}
