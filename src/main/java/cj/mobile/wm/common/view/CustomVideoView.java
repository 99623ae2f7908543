/*
 * A VideoView that sizes itself from caller-set width and height fields, and sets the volume on
 * another VideoView by reading a non-public MediaPlayer field through reflection. Both size fields
 * start at zero, so until a caller assigns them the view takes the parent's spec size, or zero
 * when the spec is UNSPECIFIED.
 */
package cj.mobile.wm.common.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import java.lang.reflect.Field;

import ad.core2.StringDecryptor;

public class CustomVideoView extends VideoView {
    /**
     * Preferred width for onMeasure; it only decides the result when the width spec is
     * UNSPECIFIED.
     */
    public int mVideoWidth;
    public int mVideoHeight;

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an EXACTLY or AT_MOST width spec of 500, the measured width is 500 whatever
        // mVideoWidth holds.
        setMeasuredDimension(
                View.getDefaultSize(mVideoWidth, widthMeasureSpec),
                View.getDefaultSize(mVideoHeight, heightMeasureSpec)
        );
    }

    // Sets the volume on the given VideoView's internal MediaPlayer, reached via reflection
    public void setVolume(float volume,VideoView videoView) {
        try {
            Class<?> c = Class.forName(StringDecryptor.decrypt("boespje/xjehfu/WjefpWjfx"));
            Field mMediaPlayerfield = c.getDeclaredField(StringDecryptor.decrypt("nNfejbQmbzfs"));
            // Lets get() read the field even when it is not public.
            mMediaPlayerfield.setAccessible(true);
            MediaPlayer mMediaPlayer = (MediaPlayer) mMediaPlayerfield.get(videoView);
            // When the field holds no player, nothing changes and no error is raised.
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(volume, volume);
            }
        } catch (Throwable t) {
            // Any failure, such as a missing class or field, is printed and swallowed, so the
            // volume stays as it was.
            t.printStackTrace();
        }
    }
}
