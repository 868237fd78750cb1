/*
 * Tile that shows one VideoBean taken from a ParcelableStruct by index: its picture, a title and,
 * for type 1024, a colored badge chosen by type_ext. Focus marks the tile selected and scales it
 * to 105%. A click looks the bean up again and opens DetailActivity for type 1, passing the index
 * and the whole struct, or AlbumActivity for type 1024, passing the bean's id and name. openVideo
 * routes the same way without a view.
 */
package yusi.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.struct.base.ParcelableStruct;
import yusi.struct.bean.VideoBean;
import yusi.ui.impl.AlbumActivity;
import yusi.ui.impl.DetailActivity;
import yusi.util.DisplayUtil;

public class ItemMain extends RatioLayout implements View.OnClickListener, View.OnFocusChangeListener {

  ImageView image;
  TextView  title;
  TextView  album;
  ImageView albumBg;

  /**
   * Kept from bindItem; onClick uses them to fetch the bean again.
   */
  ParcelableStruct struct;
  int index;

  public ItemMain(Context context) {
    this(context, null);
  }

  public ItemMain(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ItemMain(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.item_image_title, this);
    image = (ImageView) findViewById(R.id.image);
    title = (TextView) findViewById(R.id.title);
    album = (TextView) findViewById(R.id.album);
    albumBg = (ImageView) findViewById(R.id.album_bg);
    setClickable(true);
    setFocusable(true);
    setOnFocusChangeListener(this);
  }

  /**
   * The item at index must be a VideoBean, otherwise the cast throws ClassCastException.
   */
  public void bindItem(ParcelableStruct struct, int index) {
    this.struct = struct;
    this.index = index;
    VideoBean bean = (VideoBean) struct.getItem(index);
    DisplayUtil.with(getContext()).load(bean.picture).into(image);
    // The title falls back from video_name to name to tvname; the first non-null of the first two
    // wins, otherwise tvname is shown.
    if (bean.video_name != null) {
      title.setText(bean.video_name);
    } else if (bean.name != null) {
      title.setText(bean.name);
    } else {
      title.setText(bean.tvname);
    }
    // For type_ext values other than 1, 2 or 3, the badge stays visible with whatever text and
    // image it already had.
    album.setVisibility(bean.type == 1024 ? View.VISIBLE : View.GONE);
    albumBg.setVisibility(bean.type == 1024 ? View.VISIBLE : View.GONE);
    if (bean.type == 1024) {
      if (bean.type_ext == 1) {
        album.setText("专辑");
        albumBg.setImageResource(R.drawable.bg_album_blue);
      } else if (bean.type_ext == 2) {
        album.setText("专题");
        albumBg.setImageResource(R.drawable.bg_album_green);
      } else if (bean.type_ext == 3) {
        album.setText("榜单");
        albumBg.setImageResource(R.drawable.bg_album_red);
      }
    }

    // The listener is attached only here, so onClick never runs before struct is set.
    setOnClickListener(this);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    v.setSelected(hasFocus);
    if (hasFocus) {
      v.animate().scaleX(1.05f).scaleY(1.05f).start();
    } else {
      v.animate().scaleX(1f).scaleY(1f).start();
    }
  }

  @Override
  public void onClick(View v) {
    VideoBean bean = (VideoBean) struct.getItem(index);
    // Types other than 1 and 1024 ignore the click.
    if (bean.type == 1) {
      Intent intent = new Intent(getContext(), DetailActivity.class);
      intent.putExtra("index", index);
      // struct must also implement Parcelable, or this cast fails.
      intent.putExtra("struct", (Parcelable) struct);
      getContext().startActivity(intent);
    } else if (bean.type == 1024) {
      Intent intent = new Intent(getContext(), AlbumActivity.class);
      intent.putExtra("id", bean.id);
      intent.putExtra("title", bean.name);
      getContext().startActivity(intent);
    }
  }

  public static void openVideo(Context context, ParcelableStruct struct, int index) {
    VideoBean bean = (VideoBean) struct.getItem(index);
    if (bean.type == 1) {
      Intent intent = new Intent(context, DetailActivity.class);
      intent.putExtra("index", index);
      intent.putExtra("struct", (Parcelable) struct);
      context.startActivity(intent);
    } else if (bean.type == 1024) {
      Intent intent = new Intent(context, AlbumActivity.class);
      intent.putExtra("id", bean.id);
      intent.putExtra("title", bean.name);
      context.startActivity(intent);
    }
  }
}
