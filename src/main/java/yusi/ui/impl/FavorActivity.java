/*
 * Favourites screen built on BaseListActivity. FavorListModel supplies the list, and favorStruct
 * holds the items read from the database. refreshPager turns the list's scroll position and the
 * item count into the page label, the total, and the visibility of the arrows and hints. The arrow
 * buttons scroll the list by one full width, and delete empties the favourites table before asking
 * the list model to refresh.
 */
package yusi.ui.impl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import yusi.R;
import yusi.data.dao.FavouriteDao;
import yusi.listmodel.ListModel;
import yusi.struct.bean.VideoBean;
import yusi.struct.impl.StructFixedData;
import base.BaseListActivity;

/**
 * The saved favourites as horizontal pages of ROWS x COLUMNS items, with arrows to page left and
 * right and a button that clears them all.
 */
public class FavorActivity extends BaseListActivity {
    /**
     * A page holds ROWS * COLUMNS = 8 items, and refreshPager counts pages in these units.
     */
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
    @Bind(R.id.delete)
    TextView delete;
    FavorStruct favorStruct = new FavorStruct();

    /**
     * The favourites read from the database, handed on to the detail screen like any loaded list.
     */
    static class FavorStruct extends StructFixedData {
        /**
         * Replaces rather than appends: the old items are cleared before the new ones are added,
         * so reloading the same favourites does not duplicate them.
         */
        void setItems(List<VideoBean> data) {
            items.clear();
            addVideos(data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public ListModel createListModel() {
        return new FavorListModel(this);
    }

    @OnClick(R.id.arrow_left)
    public void onClickLeft() {
        // Items are a quarter of the list wide with no gaps, so a page is the list's width.
        listModel.getRecyclerView().smoothScrollBy(-listModel.getRecyclerView().getMeasuredWidth(), 0);
    }

    @OnClick(R.id.arrow_right)
    public void onClickRight() {
        listModel.getRecyclerView().smoothScrollBy(listModel.getRecyclerView().getMeasuredWidth(), 0);
    }

    @OnClick(R.id.delete)
    public void onClickDelete() {
        // The deletion comes first, so the refresh that follows runs after the rows are gone.
        FavouriteDao.getInstance(this).deleteAll();
        listModel.refresh(null);
    }

    /**
     * Page label, arrows and hints change only when the list uses a LinearLayoutManager; the total
     * text is set in any case.
     */
    final void refreshPager() {
        RecyclerView.LayoutManager layoutManager = listModel.getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Example: a first fully visible position of 9 gives 9 / 8 + 1 = page 2. With no fully
            // visible item the call returns -1, and integer division gives -1 / 8 + 1 = page 1.
            int cur = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() / (ROWS * COLUMNS) + 1;
            cur = favorStruct.getCount() == 0 ? 0 : cur;
            // Ceiling division: 17 items give (17 + 7) / 8 = 3 pages, 16 give 2, and 0 give 0.
            int totalPages = (favorStruct.getCount() + ROWS * COLUMNS - 1) / (ROWS * COLUMNS);
            // The label appears only with more than one page, so with up to 8 items it stays
            // blank.
            if (favorStruct.getCount() > (ROWS * COLUMNS)) {
                pages.setText("第" + cur + "/" + totalPages + "页");
            } else {
                pages.setText("");
            }
            // With no items both cur and totalPages are 0, so all four arrows and hints are
            // hidden.
            arrowLeft.setVisibility(cur > 1 ? View.VISIBLE : View.INVISIBLE);
            arrowRight.setVisibility(cur < totalPages ? View.VISIBLE : View.INVISIBLE);
            hasLeft.setVisibility(cur > 1 ? View.VISIBLE : View.INVISIBLE);
            hasRight.setVisibility(cur < totalPages ? View.VISIBLE : View.INVISIBLE);
        }
        total.setText("共 " + favorStruct.getCount() + " 个视频");
    }
}
