/*
 * Video detail screen whose list comes from DetailListImpl and whose onClick handles the play and
 * favourite views. Play starts PlayerActivity with either the parcelable struct and the launch
 * index, or the numeric video id and, when known, the title. Favourite flips the checked state and
 * label, and saves or deletes a HistoryItem keyed by videoId through FavouriteDao. onClick reads
 * videoId, structData and detail, but none of them is set in this class.
 */
package yusi.ui.impl;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import yusi.R;
import yusi.data.dao.FavouriteDao;
import yusi.data.db.HistoryItem;
import yusi.listmodel.ListModel;
import yusi.struct.base.ParcelableStruct;
import yusi.struct.impl.StructDetail;
import base.BaseListActivity;

public class DetailActivity extends BaseListActivity implements View.OnClickListener {
    @Bind(R.id.image)
    ImageView mImage;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.author)
    TextView mAuthor;
    @Bind(R.id.source)
    TextView mSource;
    @Bind(R.id.duration)
    TextView mDuration;
    @Bind(R.id.times)
    TextView mTimes;
    @Bind(R.id.play)
    TextView mPlay;
    @Bind(R.id.favourite)
    CheckedTextView mFavourite;
    @Bind(R.id.createtime)
    TextView mCreateTime;

    StructDetail detail = new StructDetail();
    String videoId;
    ParcelableStruct structData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public ListModel createListModel() {
        return new DetailListImpl(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mPlay) {
            Intent intent = new Intent(this, PlayerActivity.class);
            // The struct path takes precedence over the id; the index falls back to 0 when the
            // launching intent lacks it.
            if (structData != null) {
                intent.putExtra("struct", (Parcelable) structData);
                intent.putExtra("index", getIntent().getIntExtra("index", 0));
            } else {
                // Long.parseLong throws NumberFormatException when videoId is null or not a
                // decimal number.
                intent.putExtra("id", Long.parseLong(videoId));
                if (detail.hasInfo()) {
                    intent.putExtra("title", detail.getBean().info.name);
                }
            }
            startActivity(intent);
        } else if (v == mFavourite) {
            // The view's checked state stands for the favourite state, so an unchecked view means
            // the video is being added.
            if (!mFavourite.isChecked()) {
                mFavourite.setChecked(true);
                mFavourite.setText(R.string.detail_favourited);
                // This reads detail.getBean().info directly, so it requires detail info to be
                // loaded; the stored time is the current epoch time in milliseconds.
                FavouriteDao.getInstance(this).save(new HistoryItem(videoId, detail.getBean().info.name, "", "", detail.getBean().info.picture, System.currentTimeMillis()));
                Toast.makeText(this, R.string.detail_add_favourite, Toast.LENGTH_SHORT).show();
            } else {
                mFavourite.setChecked(false);
                mFavourite.setText(R.string.detail_favourite);
                // Removes the favourite by using videoId as the parent id, which is the same key
                // passed to HistoryItem on save.
                FavouriteDao.getInstance(this).deleteByParentId(videoId);
                Toast.makeText(this, R.string.detail_del_favourite, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
