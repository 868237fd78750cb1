/*
 * Layout that forces an aspect ratio. It takes one side from the measure spec or from a fixed
 * size, derives the other side by dividing or multiplying by ratio, and then measures its children
 * with both sides exact.
 */
package yusi.ui.widget;

import android.content.Context;
import android.support.percent.PercentRelativeLayout;
import android.util.AttributeSet;

public class RatioLayout extends PercentRelativeLayout {

  public enum BorderMode {
    BorderNull, BorderWidth, BorderHeight
  }

  private BorderMode borderMode = BorderMode.BorderWidth;
  /**
   * Width over height; with the default, a width of 1280 gives a height of (int)(1280 / 1.778) =
   * 719.
   */
  private float ratio = 1.778f;
  private int fixedSize;

  public RatioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RatioLayout(Context context) {
    this(context, null);
  }

  public RatioLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setRatio(float ratio, BorderMode borderMode) {
    this.borderMode = borderMode;
    this.ratio = ratio;
  }

  public void setFixedSize(int fixedSize) {
    this.fixedSize = fixedSize;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize returns the spec size, or 0 under UNSPECIFIED, so with fixedSize 0 the result
    // there is a 0 by 0 layout.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    if (borderMode == BorderMode.BorderWidth) {
      int width = fixedSize != 0 ? fixedSize : getMeasuredWidth();
      int height = (int) (width / ratio);
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    } else if (borderMode == BorderMode.BorderHeight) {
      int height = fixedSize != 0 ? fixedSize : getMeasuredHeight();
      int width = (int) (height * ratio);
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
    // BorderNull skips both branches and passes the parent's specs through unchanged.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
