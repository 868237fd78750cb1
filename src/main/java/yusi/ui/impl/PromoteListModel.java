/*
 * Shows the promote struct's apps as cards in a six-column grid, each with an icon, a title and an
 * installed badge. After each successful struct load, a new PromoteLoadTask runs on the struct's
 * bean. Clicking a card sends an intent with a fixed action to the market package and passes the
 * item's view value as the url extra.
 */
package yusi.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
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
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructDangbeiPromote;
import yusi.ui.widget.RatioLayout;
import yusi.util.DisplayUtil;

class PromoteListModel extends ListModelBase{

	final PromoteActivity activity;

	PromoteListModel(PromoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public StructFetcher getStruct() {
		return activity.promoteStruct;
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		return new PromoteAdapter();
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new PromoteDecoration(this);
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new GridLayoutManager(context, 6, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public void onStructLoaded(StructLoader fetcher, StructLoader.LoadState state, String msg) {
		super.onStructLoaded(fetcher, state, msg);
		// Only a successful load starts a task, and the task receives the bean rather than the
		// struct.
		if(state == StructLoader.LoadState.Success){
			activity.loadTask = activity.new PromoteLoadTask();
			activity.loadTask.execute(activity.promoteStruct.getBean());
		}
	}

	class PromoteAdapter extends BaseAdapter {

		class PromoteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener{
			ImageView image;
			ImageView indicator;
			TextView title;

			public PromoteViewHolder(View itemView) {
				super(itemView);

				image = (ImageView) itemView.findViewById(R.id.image);
				indicator = (ImageView) itemView.findViewById(R.id.indicator);
				title = (TextView) itemView.findViewById(R.id.title);

				RatioLayout ratio = (RatioLayout)itemView;
				// The root must be a RatioLayout; ratio 1 is set in border-width mode.
				ratio.setRatio(1f, RatioLayout.BorderMode.BorderWidth);

				itemView.setOnFocusChangeListener(this);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				int pos = getAdapterPosition();
				// Holders without an adapter position, such as ones being removed, ignore clicks.
				if (pos == RecyclerView.NO_POSITION) {
					return;
				}
				StructDangbeiPromote.StructBean.ItemBean bean = activity.promoteStruct.getItem(pos);
				if(bean != null){
					try {
						Intent intent = new Intent();
						// The action and setPackage together restrict the intent to that one
						// package, which must handle the action.
						intent.setAction("com.dangbeimarket.action.act.detail");
						intent.putExtra("url", bean.view);
						// The transfer extra is a fixed string sent with every click.
						intent.putExtra("transfer", "gaoqingjinbaoMV");
						intent.setPackage("com.dangbeimarket");
						activity.startActivity(intent);
					}catch (Exception e) {
						// If no activity handles the intent, startActivity throws and the
						// exception is printed, so the click has no visible effect.
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setSelected(hasFocus);

				if(hasFocus) {
					// Focus scales the card to 105%, and losing focus restores 100%, alongside the
					// selected state.
					v.animate().scaleX(1.05f).scaleY(1.05f).start();
				} else{
					v.animate().scaleX(1.0f).scaleY(1.0f).start();
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bind((PromoteViewHolder)holder, position);
		}

		/**
		 * Each holder inflates item_promote without attaching it; RecyclerView attaches it later.
		 */
		public PromoteViewHolder createHolder(ViewGroup parent, int viewType) {
			return new PromoteViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_promote, parent, false));
		}

		public void bind(PromoteViewHolder holder, int position){

			StructDangbeiPromote.StructBean.ItemBean item = activity.promoteStruct.getItem(position);
			// The icon comes from appico and is loaded through DisplayUtil.
			DisplayUtil.with(activity).load(item.appico).into(holder.image);
			holder.title.setText(item.apptitle);

			// A null installedPackages map shows every item without the badge.
			if(activity.installedPackages!=null
					&&activity.installedPackages.get(item.baoming)!=null) {
				holder.indicator.setImageResource(R.drawable.ic_promote_installed);
				holder.indicator.setVisibility(View.VISIBLE);
			} else{
				holder.indicator.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public int getItemCount() {
			return activity.promoteStruct.getCount();
		}
	}
}
