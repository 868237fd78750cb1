package yusi.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform VideoView, telling its MediaController when a video starts and when it ends.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overloads the platform setMediaController, not overriding it; the controller replaces any
     * prepared and completion listeners set before.
     */
    public void setMediaController(MediaController controller) {
        setOnPreparedListener(controller);
        setOnCompletionListener(controller);
    }
}
