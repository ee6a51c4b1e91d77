/*
 * Wraps an ExoPlayer, built with a default track selector and load control, that loops its single
 * media item. addMediaItem loads and prepares an item, and a TimeBar that registers this object as
 * its scrub listener seeks the player as the user drags. Once a MediaPlayer is supplied from
 * outside, it takes over play requests, and release frees both players. ExoPlayer errors go to the
 * registered ErrorListener.
 */
package com.dalvenix.mojoo.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.TimeBar;

public class VideoPlayer implements Player.EventListener, TimeBar.OnScrubListener {
    private SimpleExoPlayer player;
    private MediaPlayer mediaPlayer;
    private ErrorListener mErrorListener;

    public interface ErrorListener {
        void onError();
    }

    public VideoPlayer(Context context) {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(context);
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setLoadControl(loadControl);
        player = playerBuilder.build();
        // REPEAT_MODE_ONE restarts the current item when it ends, so playback loops until it is
        // paused or released.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.addListener(this);
    }

    /**
     * With no MediaPlayer set, the flag goes to ExoPlayer as play-when-ready. Once one is set,
     * true starts it, false does nothing, and ExoPlayer is not touched.
     */
    public void play(boolean play) {
        if (mediaPlayer == null) {
            player.setPlayWhenReady(play);
        } else if (play) {
            mediaPlayer.start();
        }
    }


    public void addMediaItem(String path) {
        MediaItem mediaItem = MediaItem.fromUri(path);
        player.setMediaItem(mediaItem);
        // prepare starts loading the item. If play-when-ready is already true, playback then
        // begins without another call.
        player.prepare();
    }

    public void setErrorListener(ErrorListener listener) {
        this.mErrorListener = listener;
    }

    @Override
    public void onScrubStart(TimeBar timeBar, long position) {
    }

    @Override
    public void onScrubMove(TimeBar timeBar, long position) {
        // The scrub position goes to the long overload, which seeks ExoPlayer to that time in
        // milliseconds.
        seekTo(position);
    }

    @Override
    public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        seekTo(position);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }


    /**
     * Each player is stopped and released, then its field is set to null, so a repeated call skips
     * it. An IllegalStateException from either player is swallowed.
     */
    public void release() {
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException ignore) {
        }
    }


    public void seekTo(float percent) {
        SimpleExoPlayer player = this.player;
        // The fraction is applied to the current duration in milliseconds: 0.25 of a 40000 ms item
        // seeks to 10000.
        player.seekTo((long) (percent * (float) player.getDuration()));
    }

    public void seekTo(long time) {
        player.seekTo(time);
    }

    public boolean isPlaying() {
        // This is the play-when-ready flag, so it stays true while ExoPlayer buffers and does not
        // reflect a MediaPlayer set with setMediaPlayer.
        return player.getPlayWhenReady();
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    /**
     * A file ExoPlayer cannot play goes to the error listener, which may switch to another view.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mErrorListener != null) {
            mErrorListener.onError();
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        // Once set, play sends start requests here instead of to ExoPlayer, and release also stops
        // and frees it.
        this.mediaPlayer = mediaPlayer;
    }

}
