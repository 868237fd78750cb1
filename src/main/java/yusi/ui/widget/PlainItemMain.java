/*
 * Non-interactive ItemMain with the same layout and binding, but not clickable, not focusable and
 * without a background.
 */
package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class PlainItemMain extends ItemMain {

  public PlainItemMain(Context context) {
    this(context, null);
  }

  public PlainItemMain(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlainItemMain(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // bindItem's setOnClickListener makes the view clickable again.
    setClickable(false);
    setFocusable(false);
    setBackgroundResource(0);
  }
}
