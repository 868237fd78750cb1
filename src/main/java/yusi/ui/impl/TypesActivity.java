/*
 * Paged list of type results in a two-row, four-column grid, backed by TypesListModel, with its
 * data held in typesData. The arrow buttons smooth-scroll the list sideways by one page width.
 */
package yusi.ui.impl;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.struct.impl.StructTypes;
import base.BaseListActivity;

public class TypesActivity extends BaseListActivity {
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

    StructTypes typesData = new StructTypes();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public ListModel createListModel() {
        return new TypesListModel(this);
    }

    @OnClick(R.id.arrow_left)
    public void onClickLeft(){
        if ( listModel.getRecyclerView().getChildCount() > 0) {
            // One page is ((width + 4·space_1) / 4) · 4 − 4·space_2, negative for left. With width
            // 1600, space_1 10 and space_2 5, that is −1620. Nothing scrolls before a child is
            // laid out.
            int offset = ((listModel.getRecyclerView().getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.space_1) * PAGE_COLUMNS) / PAGE_COLUMNS) * -PAGE_COLUMNS + getResources().getDimensionPixelSize(R.dimen.space_2)* PAGE_COLUMNS;
            listModel.getRecyclerView().smoothScrollBy(offset, 0);
        }
    }

    @OnClick(R.id.arrow_right)
    public void onClickRight(){
        if ( listModel.getRecyclerView().getChildCount() > 0) {
            // Same distance to the right: 1620 in that example.
            int offset = ((listModel.getRecyclerView().getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.space_1) * PAGE_COLUMNS) / PAGE_COLUMNS) * PAGE_COLUMNS - getResources().getDimensionPixelSize(R.dimen.space_2) * PAGE_COLUMNS;
            listModel.getRecyclerView().smoothScrollBy(offset, 0);
        }
    }
}
