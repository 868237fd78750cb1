/*
 * Shows the home struct's items as ItemMain cells in a three-column vertical grid.
 * MainGridLayoutManager handles focus that escapes upward, and MainSpaceDecoration gives the cells
 * overlapping spacing. The recycler itself is made non-focusable, so directional focus lands on
 * the cells. Only view type 0 exists: each holder sets its cell's ratio once, and bind delegates
 * to ItemMain.bindItem with the struct and position.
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
import yusi.ui.widget.ItemMain;
import yusi.ui.widget.RatioLayout;

class MainListModel extends ListModelBase{
	final MainActivity activity;

	MainListModel(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public StructFetcher getStruct() {
		return activity.homeStruct;
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		return new MainAdapter();
	}

	@Override
	public void onViewCreated(Context context, Object container, int listId) {
		super.onViewCreated(context, container, listId);

		// Both calls are needed, because focusability in touch mode is set separately from normal
		// focusability.
		recyclerView.setFocusableInTouchMode(false);
		recyclerView.setFocusable(false);
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new MainSpaceDecoration(this);
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new MainGridLayoutManager(this, context, 3, LinearLayoutManager.VERTICAL, false);
	}

	class MainAdapter extends BaseAdapter {

		@Override
		public int getItemViewType(int position) {
			// Every position uses the single layout, so the switches below only ever take case 0.
			return 0;
		}

		class MainViewHolder extends RecyclerView.ViewHolder{
			ItemMain item;

			public MainViewHolder(View itemView, int viewType) {
				super(itemView);

				switch (viewType){
					case 0:
						item = (ItemMain)itemView.findViewById(R.id.item);
						// Fixes the cell's ratio at 1.778 using border-width mode.
						item.setRatio(1.778f, RatioLayout.BorderMode.BorderWidth);
						break;
				}
			}
		}

		public MainViewHolder createHolder(ViewGroup parent, int viewType) {
			switch (viewType){
				case 0:
					return new MainViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_main, parent, false), viewType);
			}

			// Reached only for an unknown view type, which getItemViewType never returns.
			return null;
		}

		public void bind(MainViewHolder holder, int position) {

			switch (getItemViewType(position)){
				case 0:
					holder.item.bindItem(activity.homeStruct, position);
					break;
			}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bind((MainViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public int getItemCount() {
			return activity.homeStruct.getCount();
		}
	}
}
