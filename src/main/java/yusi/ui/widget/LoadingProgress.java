/*
 * Loading overlay inflated from loading_progress. show and hide only switch visibility. The
 * package-private fields are state that ShowLoadingTask and HideLoadingTask read and change, and
 * both tasks are removed from the view's queue on attach and on detach.
 */
package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import yusi.R;

public class  LoadingProgress extends FrameLayout {
  private static final int SHOW_DELAY_MS = 500;
  private static final int MIN_SHOW_TIME_MS = 500;

  /**
   * Milliseconds when the overlay was last faded in, or -1 when none is recorded.
   */
  long    startTime   = -1;
  boolean showPending = false;
  boolean hidePending = false;
  /**
   * When true, ShowLoadingTask skips recording a start time and fading in.
   */
  boolean stopped     = false;

  final private Runnable hideRunnable = new HideLoadingTask(this);
  final private Runnable showRunnable = new ShowLoadingTask(this);

  public LoadingProgress(Context context) {
    this(context, null);
  }

  public LoadingProgress(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.loading_progress, this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    cancelCallbacks();
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelCallbacks();
  }

  private void cancelCallbacks() {
    removeCallbacks(hideRunnable);
    removeCallbacks(showRunnable);
  }

  /**
   * Alpha, which the tasks animate, is left as it is.
   */
  public void show() {
    setVisibility(VISIBLE);
  }

  public boolean isShowing() {
    return getVisibility() == VISIBLE;
  }

  public void hide() {
    setVisibility(GONE);
  }
}
