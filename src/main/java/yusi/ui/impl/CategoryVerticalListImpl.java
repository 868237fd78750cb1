/*
 * Lists the category's type names vertically, followed by one search entry. It shares the
 * activity's category struct with the grid list. Clicking a name sets the struct's second type id
 * to that type's tid and refreshes one of the activity's list models, while the search entry opens
 * SearchActivity. Holders store each view that gains focus in focusedView, and
 * CategoryVerticalFocusListener uses it to send focus back there when the list itself is focused.
 */
package yusi.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.impl.StructCategory;

class CategoryVerticalListImpl extends ListModelBase {
    final CategoryActivity activity;
    /**
     * The last name or search view that gained focus; it is set by the holders, never cleared, and
     * read by the list's focus listener.
     */
    View focusedView;

    CategoryVerticalListImpl(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public StructFetcher getStruct() {
        // Returns the shared struct without setting any ids; CategoryListImpl's getStruct is what
        // sets them.
        return activity.category;
    }

    @Override
    public void onViewCreated(Context context, Object container, int listId) {
        super.onViewCreated(context, container, listId);
        // Focus that lands on the RecyclerView itself is redirected to a child by this listener.
        recyclerView.setOnFocusChangeListener(new CategoryVerticalFocusListener(this));
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new CategoryVerticalAdapter();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new CategoryLinearLayoutManager(this, context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new CategoryVerticalDecoration(this);
    }

    class CategoryVerticalAdapter extends ListModelBase.BaseAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((CategoryVerticalHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public CategoryVerticalHolder createItemView(ViewGroup parent, int viewType) {
            // Type 0 inflates a type-name row; type 1 inflates the search entry.
            return viewType == 0 ?
                    new CategoryVerticalHolder(LayoutInflater.from(activity).inflate(R.layout.item_category_vertical, parent, false), viewType) :
                    new CategoryVerticalHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_vertical, parent, false), viewType);
        }

        public void bindItem(CategoryVerticalHolder holder, int position) {
            // Only name rows carry data; the search entry is shown as inflated.
            if (getItemViewType(position) == 0) {
                StructCategory.StructBean.DataBean.TypeBean typeBean = activity.category.types.get(position);
                holder.nameView.setText(typeBean.tname);
            }
        }

        @Override
        public int getItemCount() {
            // one extra trailing item for the search entry
            return activity.category.types != null ? activity.category.types.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is type 1: with 4 types the count is 5 and position 4 is the
            // search entry.
            return position + 1 == getItemCount() ? 1 : 0;
        }

        class CategoryVerticalHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
            TextView nameView;
            ImageView searchView;

            public CategoryVerticalHolder(View itemView, int viewType) {
                super(itemView);
                // Listeners go on the inner name or search view, not on itemView, so those inner
                // views receive clicks and focus.
                if (viewType == 0) {
                    nameView = (TextView) itemView.findViewById(R.id.name);
                    nameView.setOnClickListener(this);
                    nameView.setOnFocusChangeListener(this);
                } else if (viewType == 1) {
                    searchView = (ImageView) itemView.findViewById(R.id.search);
                    searchView.setOnClickListener(this);
                    searchView.setOnFocusChangeListener(this);
                }
            }


            @Override
            public void onClick(View v) {
                if (v == nameView) {
                    int position = getAdapterPosition();
                    // The adapter position indexes types directly; a click while the item is being
                    // removed or changed (position -1) is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    StructCategory.StructBean.DataBean.TypeBean typeBean = activity.category.types.get(position);
                    // The intent's "id" stays the first id, and the clicked type's tid becomes the
                    // second.
                    activity.category.setTypeIds(activity.getIntent().getLongExtra("id", 0), typeBean.tid);
                    // Refreshes whichever list model the map's key iterator yields first; with an
                    // empty map, next() throws NoSuchElementException.
                    activity.listModelMap.keySet().iterator().next().refresh(null);
                } else if (v == searchView) {
                    Intent intent = new Intent(activity, SearchActivity.class);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Losing focus leaves the record unchanged, so it still points at the last
                    // focused view.
                    focusedView = v;
                }
            }
        }
    }
}
