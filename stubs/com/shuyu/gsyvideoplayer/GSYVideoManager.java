// Stand-in for GSYVideoPlayer's GSYVideoManager: keeps the one video now playing. No video engine
// exists: a "media player" records its url and whether it plays.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private MediaPlayer mediaPlayer;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops and forgets the video now playing. */
    public static void releaseAllVideos() {
        if (INSTANCE.mediaPlayer != null) {
            INSTANCE.mediaPlayer.stop();
            INSTANCE.mediaPlayer = null;
        }
    }

    /** The video now playing or stopped, or null when none was started since the last release. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Starts playing url in place of any earlier video. */
    public void play(String url) {
        releaseAllVideos();
        mediaPlayer = new MediaPlayer(url);
    }

    public static class MediaPlayer {
        public final String url;
        private boolean playing = true;

        MediaPlayer(String url) {
            this.url = url;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void stop() {
            playing = false;
        }
    }
}
