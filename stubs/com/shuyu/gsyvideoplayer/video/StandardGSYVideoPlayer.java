// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a plain FrameLayout with a start button
// (start/stop) and a full-screen button. No video is decoded or drawn: it records its url and
// plays through GSYVideoManager, which records the play state. Usable in layouts.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {
    private ImageView startButton;
    private ImageView fullscreenButton;
    private int enlargeRes;
    private int shrinkRes;
    private boolean full;
    private String url;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init();
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        startButton = new ImageView(getContext());
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // A tap while this url plays stops it, and the next tap starts a new play from the
        // beginning. The library's start button pauses and then resumes.
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager.MediaPlayer p = getGSYVideoManager().getMediaPlayer();
                if (p != null && p.isPlaying() && p.url.equals(url)) {
                    p.stop();
                } else if (url != null) {
                    startPlayLogic();
                }
            }
        });
        fullscreenButton = new ImageView(getContext());
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public View getStartButton() {
        return startButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    public void setEnlargeImageRes(int res) {
        enlargeRes = res;
        setFull(full);
    }

    public void setShrinkImageRes(int res) {
        shrinkRes = res;
        setFull(full);
    }

    /** Shows the full-screen button as "shrink" in full screen, "enlarge" otherwise. */
    public void setFull(boolean full) {
        this.full = full;
        // A resource that was never set is 0 here, which clears the image, so the button shows
        // nothing until setEnlargeImageRes or setShrinkImageRes is called. The library has its own
        // default icons.
        fullscreenButton.setImageResource(full ? shrinkRes : enlargeRes);
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void startPlayLogic() {
        getGSYVideoManager().play(url);
    }
}
