/*
 * Drives the vertical list of home categories, whose rows come from the home struct's types.
 * Clicking a row switches the home struct to that type, refreshes the main list and toggles the
 * two sort buttons. The model records the focused row so that the recycler's focus listener can
 * restore it. It also stores the clicked position on the activity so that binding can mark that
 * row selected. The row count is zero while the type list is null.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import yusi.R;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.impl.StructHome;

class CategoryListModel extends ListModelBase{

	final MainActivity activity;
	/**
	 * Last row view that gained focus, read by CategoryFocusListener; it stays null until some row
	 * is focused.
	 */
	View focusedView;

	CategoryListModel(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public StructFetcher getStruct() {
		return activity.homeStruct;
	}

	@Override
	public void onViewCreated(Context context, Object container, int listId) {
		super.onViewCreated(context, container, listId);

		// Lets focus that enters the list be redirected to a row instead of staying on the
		// recycler.
		recyclerView.setOnFocusChangeListener(new CategoryFocusListener(this));
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		return new CategoryAdapter();
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new CategoryDecoration(this);
	}

	class CategoryAdapter extends BaseAdapter {

		class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener {
			TextView nameView;

			public CategoryViewHolder(View itemView) {
				super(itemView);

				nameView = (TextView) itemView.findViewById(R.id.name);
				nameView.setOnClickListener(this);
				nameView.setOnFocusChangeListener(this);
			}

			@Override
			public void onClick(View v) {
				if (v == nameView) {
					int pos = getAdapterPosition();
					// NO_POSITION means the holder is no longer tied to a data item, for example
					// during a pending update, so the click is ignored.
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					// selectedTypePosition stores the clicked adapter position; bind marks the row with
					// that position as selected.
					activity.selectedTypePosition = pos;

					StructHome.StructBean.DataBean.TypeBean bean = activity.homeStruct.types.get(pos);
					if (bean != null) {
						// The second argument passes the current selected state of the hottest
						// toggle along with the new type id.
						activity.homeStruct.setType(bean.tid, activity.the_hotest.isSelected());
						activity.listModel.refresh(null);
						// Both sort buttons are hidden while the first type is selected; INVISIBLE
						// keeps their layout space.
						activity.the_hotest.setVisibility(
								activity.homeStruct.isFirstTypeSelected() ? View.INVISIBLE : View.VISIBLE);
						activity.the_newest.setVisibility(
								activity.homeStruct.isFirstTypeSelected() ? View.INVISIBLE : View.VISIBLE
						);
					}
				}
			}

			@Override
			public void onFocusChange(View v, boolean focus) {
				if (focus) {
					// Losing focus leaves the value unchanged, so it keeps pointing at the most
					// recently focused row.
					focusedView = v;
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bind((CategoryViewHolder) holder, position);
		}

		public CategoryViewHolder createHolder(ViewGroup parent, int viewType) {
			return new CategoryViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false));
		}

		public void bind(CategoryViewHolder holder, int position){
			List<StructHome.StructBean.DataBean.TypeBean> types = activity.homeStruct.types;
			StructHome.StructBean.DataBean.TypeBean bean = types.get(position);
			holder.nameView.setText(bean.tname);
			holder.nameView.setSelected(activity.selectedTypePosition==position);
		}

		@Override
		public int getItemCount() {
			return activity.homeStruct.types != null ?
					activity.homeStruct.types.size() : 0;
		}
	}
}
