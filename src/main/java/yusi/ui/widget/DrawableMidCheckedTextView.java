/*
 * Centers a compound drawable together with the text by shifting the canvas before the normal
 * CheckedTextView drawing. The left drawable is used over the right and the top over the bottom,
 * and one horizontal and one vertical shift can both apply.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class DrawableMidCheckedTextView extends CheckedTextView {

  public DrawableMidCheckedTextView(Context context) {
    super(context);
  }

  public DrawableMidCheckedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DrawableMidCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Drawable[] drawables = getCompoundDrawables();
    Drawable   drawableX = drawables[0];
    if (drawableX == null) {
      drawableX = drawables[2];
    }
    if (drawableX != null) {
      String text      = getText().toString();
      // Empty text falls back to the hint, so a hint-only view is centered by the hint's width.
      if (text.length() == 0 && getHint() != null) {
        text = getHint().toString();
      }
      float  textWidth     = getPaint().measureText(text);
      int    drawablePadding      = getCompoundDrawablePadding();
      int    drawableWidth = drawableX.getIntrinsicWidth();
      if (drawables[0] != null) {
        // The shift is half the unused width: width 200, no padding, text 80, drawable padding 10
        // and drawable 30 give (200-80-10-30)/2 = 40; negative slack shifts the other way.
        canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - drawablePadding - drawableWidth) / 2, 0);
      } else {
        // A right-hand drawable moves the content left by the same amount.
        canvas.translate(-(getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - drawablePadding - drawableWidth) / 2, 0);
      }
    }

    Drawable drawableY = drawables[1];
    if (drawableY == null) {
      drawableY = drawables[3];
    }
    if (drawableY != null) {
      float  textHeight     = getPaint().getTextSize();
      int    drawablePadding      = getCompoundDrawablePadding();
      int    drawableHeight = drawableY.getIntrinsicHeight();
      if (drawables[1] != null) {
        // Text height is taken as text size times line count.
        canvas.translate(0, (getHeight() - getPaddingTop() - getPaddingBottom() - textHeight * getLineCount() - drawablePadding - drawableHeight) / 2);
      } else {
        canvas.translate(0, -(getHeight() - getPaddingTop() - getPaddingBottom() - textHeight * getLineCount() - drawablePadding - drawableHeight) / 2);
      }
    }

    super.onDraw(canvas);
  }
}
