/*
 * Paged list of search-keyword results shown as a two-row, four-column grid. The arrows
 * smooth-scroll by one page width. updatePager derives the page, the total and the arrow
 * visibility from the first fully visible item and searchKeyData.
 */
package yusi.ui.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.struct.impl.StructSearchKey;
import base.BaseListActivity;

public class SearchKeyActivity extends BaseListActivity {
    private static final int PAGE_ROWS = 2;
    private static final int PAGE_COLUMNS = 4;

    @Bind(R.id.bar_title)
    TextView barTitle;
    @Bind(R.id.arrow_left)
    ImageView arrowLeft;
    @Bind(R.id.arrow_right)
    ImageView arrowRight;

    @Bind(R.id.pages)
    TextView pages;

    @Bind(R.id.total)
    TextView total;
    @Bind(R.id.has_left)
    ImageView hasLeft;
    @Bind(R.id.has_right)
    ImageView hasRight;

    StructSearchKey searchKeyData = new StructSearchKey();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @OnClick(R.id.arrow_left)
    public void onClickLeft(){
        if ( listModel.getRecyclerView().getChildCount() > 0) {
            // One page of scroll is ((width + 4·space_1) / 4) · 4 − 4·space_2, negated for left.
            // With width 1600, space_1 10 and space_2 5 px, that is (1640 / 4) · 4 = 1640 minus
            // 20, giving a scroll of −1620. Nothing scrolls while no children are laid out.
            int offset = ((listModel.getRecyclerView().getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.space_1) * PAGE_COLUMNS) / PAGE_COLUMNS) * -PAGE_COLUMNS + getResources().getDimensionPixelSize(R.dimen.space_2)* PAGE_COLUMNS;
            listModel.getRecyclerView().smoothScrollBy(offset, 0);
        }
    }

    @OnClick(R.id.arrow_right)
    public void onClickRight(){
        if ( listModel.getRecyclerView().getChildCount() > 0) {
            // Same page width as onClickLeft with the sign flipped: 1620 in that example.
            int offset = ((listModel.getRecyclerView().getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.space_1) * PAGE_COLUMNS) / PAGE_COLUMNS) * PAGE_COLUMNS - getResources().getDimensionPixelSize(R.dimen.space_2) * PAGE_COLUMNS;
            listModel.getRecyclerView().smoothScrollBy(offset, 0);
        }
    }

    @Override
    public ListModel createListModel() {
        return new SearchKeyListModel(this);
    }

    final void updatePager(){
        RecyclerView.LayoutManager layoutManager = listModel.getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // The page is the first fully visible position divided by eight, plus one: position 16
            // is page 3. If no item is fully visible, the position is -1, which integer division
            // turns into page 1.
            int page = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() / (PAGE_ROWS*PAGE_COLUMNS) + 1;
            if (searchKeyData.getCount() == 0) page = 0;
            int totalPages = 0;
            if (searchKeyData.getTotalCount() != 0)
                totalPages = (searchKeyData.getTotalCount() + (PAGE_ROWS*PAGE_COLUMNS) - 1) / (PAGE_ROWS*PAGE_COLUMNS);
            // The page label appears only once more than one page of items is loaded.
            if (searchKeyData.getCount() > (PAGE_ROWS*PAGE_COLUMNS)) {
                pages.setText("第" + page + "/" + totalPages + "页");
            } else {
                pages.setText("");
            }
            arrowLeft.setVisibility(page > 1 ? View.VISIBLE : View.INVISIBLE);
            arrowRight.setVisibility((totalPages>0&&page < totalPages) ? View.VISIBLE : View.INVISIBLE);
            hasLeft.setVisibility(page > 1 ? View.VISIBLE : View.INVISIBLE);
            hasRight.setVisibility(((totalPages>0&&page < totalPages) ? View.VISIBLE : View.INVISIBLE));
        }
        // Runs even when the layout manager is not linear, so the total label is always updated.
        total.setText("共 " + searchKeyData.getTotalCount() + " 个视频");
    }
}
