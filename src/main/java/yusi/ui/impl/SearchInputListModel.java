/*
 * Provides the on-screen search keyboard in a six-column grid, showing letters A to Z or digits 0
 * to 9 depending on the activity's symbolMode. Tapping a key appends its text to the activity's
 * key view and passes the whole resulting text to updateSearchTip. Both lists are built by
 * initData, and getData picks between them on every call, so a mode change shows once the adapter
 * rebinds.
 */
package yusi.ui.impl;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.listmodel.BaseTextListModel;

class SearchInputListModel extends BaseTextListModel {
	final SearchActivity activity;
	ArrayList<String> letters = new ArrayList<>();
	ArrayList<String> digits = new ArrayList<>();

	SearchInputListModel(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List getData() {
		return activity.symbolMode ? digits : letters;
	}

	@Override
	public void initData() {
		// Clearing first keeps repeated initData calls from duplicating keys.
		letters.clear();
		digits.clear();

		for (char ch = 'A'; ch <= 'Z'; ch++) {
			letters.add(String.valueOf(ch));
		}
		// The 26 letters fill four full rows of six plus a row of two; the 10 digits fill one full
		// row plus a row of four.
		for (int i = 0; i < 10; i++) {
			digits.add(String.valueOf(i));
		}
	}

	@Override
	public RecyclerView.Adapter createAdapter() {
		return new SearchInputAdapter();
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager(Context context) {
		return new GridLayoutManager(context, 6);
	}

	@Override
	public RecyclerView.ItemDecoration createItemDecoration() {
		return new LargeSpaceDecoration(this);
	}

	class SearchInputAdapter extends BaseTextAdapter {
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bind((SearchInputViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}

		public SearchInputViewHolder createHolder(ViewGroup parent, int viewType) {
			return new SearchInputViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_search_input, parent, false));
		}

		public void bind(SearchInputViewHolder holder, int position) {
			String letter = (String) getData().get(position);
			holder.textView.setText(letter);
		}

		class SearchInputViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			TextView textView;

			public SearchInputViewHolder(View itemView) {
				super(itemView);

				textView = (TextView) itemView.findViewById(R.id.text);

				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				// The key text is read back from the view, so whatever bind last set is what gets
				// appended.
				String letter = textView.getText().toString();
				activity.key.append(letter);

				// The tip receives the full accumulated text; for example, tapping A then B sends
				// AB.
				String key = activity.key.getText().toString();
				activity.updateSearchTip(key);
			}
		}

		@Override
		public int getItemCount() {
			return getData().size();
		}
	}
}
