/*
 * Passes the constant 2 to a Unity Ads VideoPlayerView's setAudioFocusRequest, and noOp has an
 * empty body.
 */
package com.torvovex.trueads.fcm;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class AudioFocusHelper {
    public static void noOp() {}

    public static void applyAudioFocusRequest(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }
}
