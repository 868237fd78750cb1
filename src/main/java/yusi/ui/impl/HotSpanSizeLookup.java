/*
 * Gives the final adapter position both spans of the two-column hot keyword grid and every other
 * position one span; e.g. with 7 items, position 6 returns 2.
 */
package yusi.ui.impl;

import android.support.v7.widget.GridLayoutManager;

class HotSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HotKeywordsListModel model;

    HotSpanSizeLookup(HotKeywordsListModel model) {this.model = model;}

    // The last item spans the full width
    @Override
    public int getSpanSize(int position) {
        return position + 1 == model.recyclerView.getAdapter().getItemCount() ? 2 : 1;
    }
}
