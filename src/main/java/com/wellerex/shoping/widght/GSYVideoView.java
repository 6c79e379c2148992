package com.wellerex.shoping.widght;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player view, handed to GSYVideoHelper for the video lists.
 */
public class GSYVideoView extends StandardGSYVideoPlayer {

    public GSYVideoView(Context context) {
        super(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
