/*
 * Shows the hot keyword list from activity.hotData in a two-column grid and appends one feedback
 * footer after the keywords. HotSpanSizeLookup reads the adapter count to stretch that last cell
 * across both columns, so the count in getItemCount and the span rule must agree. Tapping a
 * keyword opens SearchKeyActivity with the keyword value in the "key" extra. The footer shows
 * activity.bitmap and is hidden entirely when ChannelUtil.isAliChannel() is true.
 */
package yusi.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.impl.StructHot;
import yusi.util.ChannelUtil;

class HotKeywordsListModel extends ListModelBase {
    final SearchActivity activity;

    HotKeywordsListModel(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {return activity.hotData;}

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // Both focus flags are cleared so the RecyclerView itself is not a focus target.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new HotKeywordsAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {return null;}

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // With two spans, each keyword takes one span and keywords fill two per row, while the
        // footer takes both spans through HotSpanSizeLookup.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        manager.setSpanSizeLookup(new HotSpanSizeLookup(this));
        return manager;
    }

    /**
     * Positions 0 to count-1 map directly to hotData items, and position count is the footer; with
     * no keywords the footer is the only item, at position 0.
     */
    class HotKeywordsAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
        class HotKeywordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView titleView;

            public HotKeywordHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.text);
                // The click listener is attached to the text view, not to the whole item view.
                titleView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Clicks are set only on keyword holders, so this position is always a keyword and
                // never the footer. A click during a pending layout (position -1) is ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                StructHot.StructBean.ItemBean bean = activity.hotData.getItem(position);
                Intent intent = new Intent(activity, SearchKeyActivity.class);
                intent.putExtra("key", bean.value);
                activity.startActivity(intent);
            }
        }

        class FeedbackHolder extends RecyclerView.ViewHolder {
            ImageView qrCodeView;

            public FeedbackHolder(View itemView) {
                super(itemView);
                // The channel check runs once, when the holder is created, so a hidden footer
                // stays GONE for the life of that holder.
                if (ChannelUtil.isAliChannel()) itemView.setVisibility(View.GONE);
                qrCodeView = (ImageView) itemView.findViewById(R.id.qrcode);
                // The bitmap is read only when the holder is created, so a later reassignment of
                // activity.bitmap does not reach a footer that already exists.
                qrCodeView.setImageBitmap(activity.bitmap);
            }
        }

        @Override
        public int getItemCount() {return activity.hotData.getCount() + 1;}

        // The last item is the feedback footer
        @Override
        public int getItemViewType(int position) {return position + 1 == getItemCount() ? 1 : 0;}

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 is only ever the footer, so every other position inflates item_hot.
            return viewType == 0 ?
                    new HotKeywordHolder(LayoutInflater.from(activity).inflate(R.layout.item_hot, parent, false)) :
                    new FeedbackHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_feedback, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind, because its content was set in the FeedbackHolder
            // constructor.
            if (getItemViewType(position) == 0) {
                StructHot.StructBean.ItemBean bean =
                        activity.hotData.getItem(position);
                ((HotKeywordHolder) holder).titleView.setText(bean.value);
            }
        }
    }
}
