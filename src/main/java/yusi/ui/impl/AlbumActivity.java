/*
 * Album screen showing a horizontally scrolled list in pages of ROWS × COLUMNS = 8 items. The
 * arrow handlers scroll the list model's RecyclerView by about one page width in either direction.
 * updatePageInfo derives the page label, arrow and indicator visibility, and the total from
 * StructAlbum's counts and the first fully visible position. The list model itself comes from
 * AlbumListImpl.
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
import yusi.struct.impl.StructAlbum;
import base.BaseListActivity;

public class AlbumActivity extends BaseListActivity {
    private static final int ROWS = 2;
    private static final int COLUMNS = 4;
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
    StructAlbum album = new StructAlbum();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @OnClick(R.id.arrow_left)
    public void onClickLeft() {
        // Does nothing until the list has laid out at least one child.
        if (listModel.getRecyclerView().getChildCount() > 0) {
            // Worked example with width 1000, space_1 = 10 and space_2 = 4: (1000 + 40) / 4 = 260,
            // negated and multiplied by 4 gives -1040, and adding 16 gives -1024 px, which scrolls
            // left.
            int distance = (listModel.getRecyclerView().getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.space_1) * COLUMNS) / COLUMNS;
            distance = -distance * COLUMNS;
            distance += getResources().getDimensionPixelSize(R.dimen.space_2) * COLUMNS;
            listModel.getRecyclerView().smoothScrollBy(distance, 0);
        }
    }

    @OnClick(R.id.arrow_right)
    public void onClickRight() {
        if (listModel.getRecyclerView().getChildCount() > 0) {
            int distance = (listModel.getRecyclerView().getMeasuredWidth() + getResources().getDimensionPixelSize(R.dimen.space_1) * COLUMNS) / COLUMNS;
            distance = distance * COLUMNS;
            // Same arithmetic with the opposite sign, so the same dimensions scroll +1024 px to
            // the right.
            distance -= getResources().getDimensionPixelSize(R.dimen.space_2) * COLUMNS;
            listModel.getRecyclerView().smoothScrollBy(distance, 0);
        }
    }

    final void updatePageInfo() {
        RecyclerView.LayoutManager layoutManager = listModel.getRecyclerView().getLayoutManager();
        // Page label and arrows update only for a LinearLayoutManager, but the total line below is
        // always set.
        if (layoutManager instanceof LinearLayoutManager) {
            int cur = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            // Converts the position to a 1-based page; for example, position 9 gives 9 / 8 + 1 =
            // 2. NO_POSITION (-1) gives -1 / 8 + 1 = 1.
            cur = cur / (ROWS * COLUMNS) + 1;
            cur = album.getCount() == 0 ? 0 : cur;
            // Ceiling division: 17 items gives (17 + 7) / 8 = 3 pages, and 0 items gives 0 pages.
            int totalPages = album.getTotalCount() == 0 ? 0 : (album.getTotalCount() + ROWS * COLUMNS - 1) / (ROWS * COLUMNS);
            // The page label is shown only when more than one page of items has been loaded.
            if (album.getCount() > (ROWS * COLUMNS)) {
                pages.setText("第" + cur + "/" + totalPages + "页");
            } else {
                pages.setText("");
            }
            // Each indicator uses the same condition as its arrow, so they always show or hide
            // together.
            arrowLeft.setVisibility(cur > 1 ? View.VISIBLE : View.INVISIBLE);
            arrowRight.setVisibility(totalPages > 0 && cur < totalPages ? View.VISIBLE : View.INVISIBLE);
            hasLeft.setVisibility(cur > 1 ? View.VISIBLE : View.INVISIBLE);
            hasRight.setVisibility(totalPages > 0 && cur < totalPages ? View.VISIBLE : View.INVISIBLE);
        }
        total.setText("共 " + album.getTotalCount() + " 个视频");
    }

    @Override
    public ListModel createListModel() {
        return new AlbumListImpl(this);
    }
}
