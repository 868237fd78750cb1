/*
 * Shows activity.typesData as a horizontally scrolling category grid, laid out by
 * SpacedGridLayoutManager with two spans. It sets the bar title when the view is created and pads
 * the item count to whole pages of eight. It maps each column-major adapter position to a
 * row-major data index within a page of two rows by four columns. Padding cells get view type 1
 * and are made invisible, and data is bound only to cells whose index falls inside typesData.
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
import yusi.ui.widget.ItemType;
import yusi.ui.widget.RatioLayout;

class TypesListModel extends ListModelBase {
    final TypesActivity activity;

    TypesListModel(TypesActivity activity) {this.activity = activity;}

    @Override
    public StructFetcher getStruct() {return activity.typesData;}

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // The title is a fixed label and does not depend on the loaded data.
        activity.barTitle.setText("全部分类");
    }

    @Override
    public void onStructLoaded(StructLoader loader, StructLoader.LoadState loadState, String msg) {
        super.onStructLoaded(loader, loadState, msg);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {return new TypesAdapter();}

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {return new TypesDecoration(this);}

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new SpacedGridLayoutManager(this, context, 2, LinearLayoutManager.HORIZONTAL, false);
    }

    class TypesAdapter extends BaseAdapter<RecyclerView.ViewHolder> {
        class TypeItemHolder extends RecyclerView.ViewHolder {
            ItemType typeView;

            public TypeItemHolder(View itemView, int viewType) {
                super(itemView);
                typeView = (ItemType) itemView.findViewById(R.id.item);
                typeView.setRatio(1.778F, RatioLayout.BorderMode.BorderWidth);
                // The item size is the list width plus four space_1 units, divided by four; e.g.
                // 1000 px and 10 px give 260 px per item.
                typeView.setFixedSize((TypesListModel.this.recyclerView.getMeasuredWidth() +
                        activity.getResources().getDimensionPixelSize(R.dimen.space_1) * 4) / 4);
                // Holders are reused only within their view type, so an invisible padding holder
                // never shows real data.
                if (viewType != 0) itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public TypeItemHolder createItemView(ViewGroup parent, int viewType) {
            return new TypeItemHolder(LayoutInflater.from(activity)
                    .inflate(R.layout.item_type, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TypeItemHolder) holder, position);
        }

        public void bindItem(TypeItemHolder holder, int position) {
            // Column-major adapter position to row-major item index within a page of 2 rows x 4 columns
            int page = position / 8;
            position = position % 8;
            // E.g. position 5 is page 0, offset 5, giving 0 + 5 % 2 * 4 + 5 / 2 = 4 + 2 = 6, the
            // third cell of the second row.
            position = page * 4 * 2 + position % 2 * 4 + position / 2;
            // Indexes past the data, which only padding positions produce, are left unbound.
            if (position < activity.typesData.getCount())
                holder.typeView.setData(activity.typesData.getItem(position));
        }

        // Rounded up to whole pages of 8 items
        @Override
        public int getItemCount() {return (activity.typesData.getCount() + 8 - 1) / 8 * 8;}

        @Override
        public int getItemViewType(int position) {
            int page = position / 8;
            position = position % 8;
            // This uses the same mapping as bindItem; e.g. with 13 categories (16 positions),
            // position 12 maps to 8 + 0 + 2 = 10 and is shown, while position 13 maps to 8 + 4 + 2
            // = 14 and is padding.
            return page * 4 * 2 + position % 2 * 4 + position / 2 < activity.typesData.getCount() ? 0 : 1;
        }
    }
}
