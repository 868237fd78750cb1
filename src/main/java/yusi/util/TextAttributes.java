package yusi.util;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Applies the XML's text style with the paint, so that bold shows even in a font without a bold
 * face.
 */
public class TextAttributes {
    public static void apply(TextView view, AttributeSet attrs) {
        if (attrs != null) {
            // Only an attribute written directly in the android namespace is read. Without one the
            // style is NORMAL, and bold_italic (3) also has the bold bit set.
            int style = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL);
            view.getPaint().setFakeBoldText((style & Typeface.BOLD) != 0);
        }
    }
}
