/*
 * TextView whose constructors all chain to the three-argument one, which passes the view and its
 * XML attributes (null when built from code alone) to TextAttributes.apply and then makes the view
 * clickable.
 */
package yusi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import yusi.util.TextAttributes;

public class StyledTextView extends TextView {

  public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TextAttributes.apply(this, attrs);
    setClickable(true);
  }

  public StyledTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StyledTextView(Context context) {
    this(context, null);
  }
}
