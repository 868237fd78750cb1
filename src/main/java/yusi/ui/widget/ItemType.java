/*
 * Category tile: setData shows an item's picture and name, focus selects the tile and scales it to
 * 105%, and a click opens CategoryActivity with the item's id and name.
 */
package yusi.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.struct.impl.StructTypes;
import yusi.ui.impl.CategoryActivity;
import yusi.util.DisplayUtil;

public class ItemType extends RatioLayout implements View.OnClickListener, View.OnFocusChangeListener {

  ImageView image;
  TextView  title;
  TextView  album;
  ImageView albumBg;

  /**
   * Null until setData, which is also where the click listener is attached, so onClick always sees
   * an item.
   */
  StructTypes.StructBean.ItemBean item;

  public ItemType(Context context) {
    this(context, null);
  }

  public ItemType(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ItemType(Context context, AttributeSet attrs, int defStyleAttr) {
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

  public void setData(StructTypes.StructBean.ItemBean item) {
    this.item = item;
    DisplayUtil.with(getContext()).load(item.picture).into(image);
    title.setText(item.name);
    setOnClickListener(this);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // The selected state lets state-list drawables show focus, and the 5% zoom is undone when
    // focus is lost.
    v.setSelected(hasFocus);
    if (hasFocus) {
      v.animate().scaleX(1.05f).scaleY(1.05f).start();
    } else {
      v.animate().scaleX(1f).scaleY(1f).start();
    }
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(getContext(), CategoryActivity.class);
    intent.putExtra("id", Long.valueOf(item.id));
    intent.putExtra("title", item.name);
    getContext().startActivity(intent);
  }
}
