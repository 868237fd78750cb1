package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rectangular progress overlay: the part still to complete is covered in the colour, shrinking
 * from the left as progress (0 to 100) grows.
 */
public class RectProgress extends View {

  private float progress;
  /**
   * A new Paint draws opaque black until setColor is called.
   */
  private Paint paint = new Paint();

  public RectProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RectProgress(Context context) {
    this(context, null);
  }

  public RectProgress(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  /**
   * Values are not clamped to 0..100. invalidate schedules a redraw with the new value.
   */
  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Covers from the progress point to the right edge: a width of 400 at 25 covers x 100 to 400,
    // and 100 covers nothing.
    canvas.drawRect(getWidth() * progress / 100f, 0, getWidth(), getHeight(), paint);
  }
}
