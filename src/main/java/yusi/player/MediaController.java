/*
 * Acts as a title bar over the video and as the player's prepared and completion listener, turning
 * those two player callbacks into EventBus posts. show and hide switch between VISIBLE and GONE,
 * and isShowing reads that back. The events have no fields, so subscribers must find the current
 * video themselves.
 */
package yusi.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

/**
 * Bar over the video showing its title; posts SaveRecordEvent when a video starts and
 * PlayNextEvent when one ends.
 */
public class MediaController extends FrameLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public static class PlayNextEvent {
    }

    public static class SaveRecordEvent {
    }

    /**
     * The only child view, created in code rather than from a layout.
     */
    private final TextView title;

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x80000000);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title);
    }

    public void setVideoTitle(String videoTitle) {
        title.setText(videoTitle);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * A hidden bar is GONE, never INVISIBLE, so this check covers both states hide and show set.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Posted on the default bus each time a video is prepared, so it fires again for every new
        // video.
        EventBus.getDefault().post(new SaveRecordEvent());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Posted on the default bus each time a video plays to its end.
        EventBus.getDefault().post(new PlayNextEvent());
    }
}
