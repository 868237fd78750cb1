/*
 * Draws a one-color progress pie: a full-size colored rectangle with an oval hole cut out, and
 * inside the hole a wedge covering the part of the circle that progress has not yet reached.
 * setColor and setProgress feed onDraw, and setProgress also requests a redraw.
 */
package yusi.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

  private float    progress;
  private int      color;
  private Paint           paint     = new Paint();
  private RectF           bounds    = new RectF();
  private PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

  public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public void setColor(int color) {
    this.color = color;
    paint.setColor(color);
  }

  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setXfermode(null);
    bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
    // The offscreen layer confines the CLEAR oval to this layer's rectangle, so it does not erase
    // pixels of views drawn underneath.
    final int saveLayerCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas
      .HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    canvas.drawRect(bounds, paint);
    paint.setXfermode(clearMode);
    bounds.set(canvas.getWidth() * 0.057f, canvas.getHeight() * 0.057f, canvas.getWidth() * 0.943f, canvas.getHeight() * 0.943f);
    canvas.drawOval(bounds, paint);
    paint.setXfermode(null);
    // Integer division insets the wedge by a tenth on each side, inside the 5.7% hole, leaving a
    // cleared gap around it.
    bounds.set(canvas.getWidth() / 10, canvas.getHeight() / 10, canvas.getWidth() * 9 / 10, canvas.getHeight() * 9 / 10);
    // Progress is read as 0 to 100: at 25 the wedge starts at 0 degrees (three o'clock) and sweeps
    // 270 degrees back round to twelve, leaving the first quarter clear.
    canvas.drawArc(bounds, progress / 100f * 360 - 90, 360 * ((100 - progress) / 100), true, paint);
    canvas.restoreToCount(saveLayerCount);
  }
}
