/*
 * Shows the items of the activity's categoryStruct in a four-column grid. Before loading, the
 * struct's type is set from the intent's "id" extra, or 0 if it is absent, and the bar title comes
 * from the "title" extra. Each cell is an ItemMain bound to the struct and its adapter position,
 * and the first row is spaced by CategoryOldDecoration.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import yusi.R;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.ui.widget.ItemMain;

class CategoryOldListImpl extends ListModelBase {
    final CategoryOldActivity activity;

    CategoryOldListImpl(CategoryOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {
        // This is set on every getStruct call, so the type always comes from the launching intent.
        activity.categoryStruct.setType(activity.getIntent().getLongExtra("id", 0));
        return activity.categoryStruct;
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        activity.barTitle.setText(activity.getIntent().getStringExtra("title"));
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new CategoryOldDecoration(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Four spans, which CategoryOldDecoration's position / 4 row test assumes.
        return new GridLayoutManager(context, 4);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new CategoryOldAdapter();
    }

    class CategoryOldAdapter extends ListModelBase.BaseAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CategoryOldHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public CategoryOldHolder createItemView(ViewGroup parent, int viewType) {
            return new CategoryOldHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false));
        }

        public void bindItem(CategoryOldHolder holder, int position) {
            // The adapter position is used directly as the struct index, with no remapping or
            // padding.
            holder.itemMain.bindItem(activity.categoryStruct, position);
        }

        @Override
        public int getItemCount() {
            // An empty struct shows no cells.
            return activity.categoryStruct.getCount();
        }

        class CategoryOldHolder extends RecyclerView.ViewHolder {
            ItemMain itemMain;

            public CategoryOldHolder(View itemView) {
                super(itemView);
                // item_main must contain a view with id item, or binding finds nothing to bind to.
                itemMain = (ItemMain) itemView.findViewById(R.id.item);
            }
        }
    }


}
