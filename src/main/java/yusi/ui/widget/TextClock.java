/*
 * TextView that shows the time of day, refreshed on each whole second while attached. Attaching
 * registers a settings observer and starts a Ticker on a new Handler. Detaching unregisters the
 * observer and sets detached, which stops the Ticker from reposting.
 */
package yusi.ui.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Digital clock showing hours and minutes.
 */

public class TextClock extends TextView {

  private static final String FORMAT = "kk:mm";
  Calendar calendar;
  String   format;
  private SettingsObserver observer;

  /**
   * Read by Ticker to decide whether to schedule the next tick.
   */
  boolean detached = false;
  Handler  handler;
  Runnable ticker;

  /**
   * The settings observer is created here; it is registered while the view is attached.
   */
  public TextClock(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public TextClock(Context context) {
    this(context, null);
  }

  public TextClock(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init() {
    if (calendar == null) {
      calendar = Calendar.getInstance(Locale.getDefault());
    }
    observer = new SettingsObserver();

    updateFormat();
  }

  // Updates the text and reschedules itself on the next full second while attached.
  class Ticker implements Runnable {
    @Override
    public void run() {
      if (!detached) {
        long now = SystemClock.uptimeMillis();
        // Aligns to the next whole second of uptime: a now of 12345 posts at 13000.
        handler.postAtTime(this, now + (1000 - (now % 1000)));
      }
      Calendar c = Calendar.getInstance(Locale.getDefault());
      // Minutes below 10 get a leading zero and hours get none, so 9 h 5 min reads 9:05, not
      // 09:05.
      setText(c.get(Calendar.HOUR_OF_DAY) + ":" + (c.get(Calendar.MINUTE) < 10 ? ("0" + c.get(Calendar.MINUTE)):c.get(Calendar.MINUTE)));
    }
  }

  @Override
  protected void onAttachedToWindow() {
    // Cleared before the first tick runs, so that tick reposts itself.
    detached = false;
    super.onAttachedToWindow();
    getContext().getContentResolver().registerContentObserver(
      Settings.System.CONTENT_URI, true, observer);
    handler = new Handler();
    ticker = new Ticker();
    // Runs immediately so the text appears without waiting for the next second boundary.
    ticker.run();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    getContext().getContentResolver().unregisterContentObserver(observer);
    // A tick already queued still runs once, updates the text and then stops reposting.
    detached = true;
  }

  private void updateFormat() {
    format = FORMAT;
  }

  private class SettingsObserver extends ContentObserver {
    public SettingsObserver() {
      super(new Handler());
    }

    @Override
    public void onChange(boolean selfChange) {
      updateFormat();
    }
  }
}
