/*
 * Lists the more-apps struct in a four-column grid; each card shows an icon, a name, and either an
 * installed badge or a download progress bar. After every successful struct load, a new
 * MoremvLoadTask runs on the struct. Click and bind both read two activity maps: installedPackages
 * keyed by baoming and downloadProgress keyed by download URL. A click launches an installed app,
 * shows a toast for a download already in the map, or starts a download, seeds its progress at 0
 * and refreshes so the bar appears.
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
import android.widget.Toast;

import yusi.R;
import yusi.listmodel.ListModelBase;
import yusi.struct.base.StructFetcher;
import yusi.struct.base.StructLoader;
import yusi.struct.impl.StructMoremv;
import yusi.ui.widget.RatioLayout;
import yusi.ui.widget.RectProgress;
import yusi.util.DisplayUtil;

class MoremvListModel extends ListModelBase{

	final MoremvActivity activity;

	MoremvListModel(MoremvActivity activity) {
		this.activity = activity;
	}

	@Override
	public StructFetcher getStruct() {
		return activity.moremvStruct;
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		return new MoremvAdapter();
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new MoremvDecoration(this);
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false);
	}

	@Override
	public void onStructLoaded(StructLoader fetcher, StructLoader.LoadState state, String msg) {
		// The base handling runs first, and then a new task replaces activity.loadTask on every
		// successful load.
		super.onStructLoaded(fetcher, state, msg);
		if(state == StructLoader.LoadState.Success){
			activity.loadTask = activity.new MoremvLoadTask();
			activity.loadTask.execute(activity.moremvStruct);
		}
	}

	class MoremvAdapter extends BaseAdapter {

		class MoremvViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnFocusChangeListener{
			ImageView image;
			ImageView indicator;
			TextView title;

			RectProgress progress;

			public MoremvViewHolder(View itemView) {
				super(itemView);

				image = (ImageView) itemView.findViewById(R.id.image);
				indicator = (ImageView) itemView.findViewById(R.id.indicator);
				title = (TextView) itemView.findViewById(R.id.title);
				progress = (RectProgress) itemView.findViewById(R.id.progress);
				progress.setColor(0xb2000000);

				// The item root must be a RatioLayout; its ratio is set to 1.7 in border-width
				// mode.
				RatioLayout ratio = (RatioLayout)itemView;
				ratio.setRatio(1.7f, RatioLayout.BorderMode.BorderWidth);

				itemView.setOnFocusChangeListener(this);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				int pos = getAdapterPosition();
				// A stale holder with no adapter position ignores the click.
				if (pos == RecyclerView.NO_POSITION) {
					return;
				}
				StructMoremv.StructBean.ItemBean bean = activity.moremvStruct.getItem(pos);
				if(bean != null){
					// When installedPackages is null, every app is treated as not installed.
					if(activity.installedPackages!=null
							&&activity.installedPackages.get(bean.baoming)!=null){
						try {
							Intent intent = activity.getPackageManager().getLaunchIntentForPackage(bean.baoming);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}catch (Exception e) {
							// Any failure while launching is printed, and the click does nothing
							// else.
							e.printStackTrace();
						}
					} else if(activity.downloadProgress.get(bean.downurl)!=null){
						// A URL already present in downloadProgress means a download was started
						// for it, so only this toast is shown and no second download begins.
						Toast.makeText(activity, "正在下载，请耐心等待", Toast.LENGTH_SHORT).show();
					} else{
						MoremvActivity.startDownload(activity, bean.downurl, bean.baoming);
						// Seeding 0 makes bind show the bar at once, before any progress report
						// arrives.
						activity.downloadProgress.put(bean.downurl, 0f);
						activity.listModel.refresh(null);
					}
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				v.setSelected(hasFocus);

				if(hasFocus) {
					// A focused card scales to 105% and returns to 100% when it loses focus,
					// alongside the selected state.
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
			bind((MoremvViewHolder)holder, position);
		}

		public MoremvViewHolder createHolder(ViewGroup parent, int viewType) {
			return new MoremvViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_moremv, parent, false));
		}

		public void bind(MoremvViewHolder holder, int position){

			StructMoremv.StructBean.ItemBean item = activity.moremvStruct.getItem(position);
			// The icon is loaded from appurl through DisplayUtil into the image view.
			DisplayUtil.with(activity).load(item.appurl).into(holder.image);
			holder.title.setText(item.appname);

			if(activity.installedPackages!=null
					&&activity.installedPackages.get(item.baoming)!=null) {
				holder.indicator.setImageResource(R.drawable.ic_moremv_installed);
				holder.indicator.setVisibility(View.VISIBLE);

				holder.progress.setVisibility(View.INVISIBLE);
			} else{
				holder.indicator.setVisibility(View.INVISIBLE);

				Float progress = activity.downloadProgress.get(item.downurl);
				// The bar shows only for a started, unfinished download: a null value or exactly
				// 100 hides it, while a value such as 0 or 42.5 is shown.
				if(progress!=null&&progress!=100f){
					holder.progress.setVisibility(View.VISIBLE);
					holder.progress.setProgress(activity.downloadProgress.get(item.downurl));
				} else{
					holder.progress.setVisibility(View.INVISIBLE);
				}
			}
		}

		@Override
		public int getItemCount() {
			return activity.moremvStruct.getCount();
		}
	}
}
