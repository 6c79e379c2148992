// Stand-in for GSYVideoPlayer's GSYVideoHelper: one player shared by the rows of a list. Each row
// shows its cover in its container; the row being played holds the player instead. The player can
// move to a small window over the Activity and to the full-screen container (its full-screen
// button). Display options of the builder are accepted and have no effect (no video engine).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class GSYVideoHelper {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private ViewGroup fullViewContainer;
    private GSYVideoHelperBuilder builder;
    private int playPosition = -1;
    private String playTAG = "";
    private boolean small;
    private boolean full;
    private final Map<String, ViewGroup> containers = new HashMap<>();
    private final Map<ViewGroup, View> covers = new HashMap<>();

    public GSYVideoHelper(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!backFromFull() && fullViewContainer != null) {
                    moveTo(fullViewContainer, new FrameLayout.LayoutParams(-1, -1));
                    full = true;
                    GSYVideoHelper.this.player.setFull(true);
                }
            }
        });
    }

    public void setFullViewContainer(ViewGroup container) {
        fullViewContainer = container;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.builder = builder;
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return player;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    public void setPlayPositionAndTag(int position, String tag) {
        playPosition = position;
        playTAG = tag;
    }

    public boolean isSmall() {
        return small;
    }

    public boolean isFull() {
        return full;
    }

    /** Binds a row: its container shows the player if the row is being played, else its cover. */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        containers.put(tag + position, container);
        View old = covers.put(container, cover);
        if (old != null) {
            container.removeView(old);
        }
        if (player.getParent() == container) {
            container.removeView(player);
        }
        if (position == playPosition && tag.equals(playTAG) && !small && !full) {
            container.addView(player, new FrameLayout.LayoutParams(-1, -1));
            playBtn.setVisibility(View.INVISIBLE);
        } else {
            container.addView(cover, 0, new FrameLayout.LayoutParams(-1, -1));
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    /** Plays the builder's url in the row set by setPlayPositionAndTag. */
    public void startPlay() {
        if (playPosition < 0 || builder == null || builder.url == null) {
            return;
        }
        small = false;
        full = false;
        player.setFull(false);
        ViewGroup container = containers.get(playTAG + playPosition);
        if (container != null) {
            removeCover(container);
            moveTo(container, new FrameLayout.LayoutParams(-1, -1));
        }
        player.setUp(builder.url);
        player.startPlayLogic();
        // onPrepared is called at once, from within startPlay, with nothing prepared. In the
        // library it comes later and asynchronously, once the media is prepared.
        if (builder.callBack != null) {
            builder.callBack.onPrepared(builder.url);
        }
    }

    public void releaseVideoPlayer() {
        moveTo(null, null);
        GSYVideoManager.releaseAllVideos();
        playPosition = -1;
        playTAG = "";
        small = false;
        full = false;
        player.setFull(false);
    }

    /** Moves the player into a window of the given size at the bottom right of the Activity. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored in this stub. The library uses them when placing the
        // small window.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        moveTo(content, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        small = true;
    }

    public void smallVideoToNormal() {
        if (!small) {
            return;
        }
        small = false;
        backToRow();
    }

    /** Leaves full screen; false if the player was not in full screen. */
    public boolean backFromFull() {
        if (!full) {
            return false;
        }
        full = false;
        player.setFull(false);
        backToRow();
        return true;
    }

    private void backToRow() {
        ViewGroup container = containers.get(playTAG + playPosition);
        if (container != null) {
            removeCover(container);
        }
        moveTo(container, new FrameLayout.LayoutParams(-1, -1));
    }

    private void removeCover(ViewGroup container) {
        View cover = covers.get(container);
        if (cover != null) {
            container.removeView(cover);
        }
    }

    private void moveTo(ViewGroup parent, ViewGroup.LayoutParams lp) {
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (parent != null) {
            parent.addView(player, lp);
        }
    }

    public static class GSYVideoHelperBuilder {
        String url;
        GSYSampleCallBack callBack;

        public GSYVideoHelperBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public GSYVideoHelperBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GSYVideoHelperBuilder setHideActionBar(boolean hide) {
            return this;
        }

        public GSYVideoHelperBuilder setHideStatusBar(boolean hide) {
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean need) {
            return this;
        }

        public GSYVideoHelperBuilder setCacheWithPlay(boolean cache) {
            return this;
        }

        public GSYVideoHelperBuilder setAutoFullWithSize(boolean auto) {
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean show) {
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lock) {
            return this;
        }
    }
}
