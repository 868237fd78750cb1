/*
 * Shows the category's items in a three-column grid, using the category struct owned by the
 * activity. Before loading, the struct's type ids are set from the intent's "id", with a second id
 * of 0. The vertical type list later sets that second id to a chosen type and refreshes a list
 * model. Each cell is an ItemMain bound to the struct and its position, and the first row gets
 * extra top space.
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

class CategoryListImpl extends ListModelBase {
    final CategoryActivity activity;

    CategoryListImpl(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {
        // This runs on every getStruct call, so each call resets the second id to 0.
        activity.category.setTypeIds(activity.getIntent().getLongExtra("id", 0), 0);
        return activity.category;
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // The RecyclerView itself cannot take focus; its child views keep their own focusability.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        activity.bar_title.setText(activity.getIntent().getStringExtra("title"));
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new CategoryItemDecoration(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // Three spans, which the decoration's position / 3 row test assumes.
        return new GridLayoutManager(context, 3);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new CategoryAdapter();
    }

    class CategoryAdapter extends ListModelBase.BaseAdapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CategoryItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public CategoryItemHolder createItemView(ViewGroup parent, int viewType) {
            return new CategoryItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false));
        }

        public void bindItem(CategoryItemHolder holder, int position) {
            holder.itemMain.bindItem(activity.category, position);
        }

        @Override
        public int getItemCount() {
            // The cell count is the struct's count, with no padding.
            return activity.category.getCount();
        }

        class CategoryItemHolder extends RecyclerView.ViewHolder {
            ItemMain itemMain;

            public CategoryItemHolder(View itemView) {
                super(itemView);
                itemMain = (ItemMain) itemView.findViewById(R.id.item);
            }
        }
    }


}
