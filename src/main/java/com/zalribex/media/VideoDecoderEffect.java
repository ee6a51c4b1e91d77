package com.zalribex.media;

import com.zalribex.model.Scene;

import java.util.ArrayList;
import java.util.List;

/**
 * The players of an effect template, one per scene and in scene order; a photo scene gets an empty
 * one. Each player knows where its scene lies on the template's timeline, so a timeline time picks
 * the player and the media time to show.
 */
public class VideoDecoderEffect {

    private final ArrayList<MediaPlayer> players = new ArrayList<>();
    private int currentPos = -1;
    private boolean isPreview;
    private boolean isMuteAll;

    /**
     * Opens a player off the main thread, as VideoDecoder does.
     */
    public static void runStartSource(VideoDecoderEffect decoder, MediaPlayer mediaPlayer, MediaSource source) {
        decoder.startSourceTask(mediaPlayer, source);
    }

    /**
     * Orders players by where their scenes start on the timeline.
     */
    public static int compareMediaPlayers(MediaPlayer a, MediaPlayer b) {
        return Integer.compare(a.getTimeDelay(), b.getTimeDelay());
    }

    private void startSourceTask(MediaPlayer mediaPlayer, MediaSource source) {
        try {
            mediaPlayer.setDataSource(source, MediaPlayer.TRACK_INDEX_AUTO);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.setExistAudio(false);
        }
    }

    private MediaPlayer newPlayer(MediaSource source, int timeStart, int timeEnd, long id, boolean isMute) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setIdMedia(id);
        mediaPlayer.setTimeStart(timeStart);
        mediaPlayer.setTimeEnd(timeEnd);
        mediaPlayer.setMute(isMute);
        mediaPlayer.setMuteAll(isMuteAll);
        if (source != null) {
            new Thread(() -> runStartSource(this, mediaPlayer, source)).start();
        }
        return mediaPlayer;
    }

    public void addEmptyMediaPlayer(long id) {
        players.add(newPlayer(null, 0, 0, id, false));
    }

    /**
     * timeStart is where the scene starts in its video and duration how long it shows.
     */
    public void setSource(MediaSource source, int timeStart, int duration, long id, boolean isMute) {
        players.add(newPlayer(source, timeStart, duration, id, isMute));
    }

    /**
     * Inserts one player per scene at position index, in the scenes' order.
     */
    public void addListMediaPlayer(ArrayList<MediaSource> sources, ArrayList<Scene> scenes, int index) {
        int at = Math.max(0, Math.min(index, players.size()));
        for (int i = 0; i < scenes.size() && i < sources.size(); i++) {
            Scene scene = scenes.get(i);
            MediaSource source = scene.isImage() ? null : sources.get(i);
            players.add(at + i, newPlayer(source, scene.getTimeStart(), scene.calVisibleDuration(), scene.getId(), scene.isMute()));
        }
    }

    /**
     * Replaces the player at position with one for the new media; a photo gets an empty player.
     */
    public void replaceSource(MediaSource source, int timeStart, int duration, long id, int position, boolean isImage, boolean isMute) {
        if (position < 0 || position >= players.size()) {
            return;
        }
        MediaPlayer old = players.get(position);
        MediaPlayer mediaPlayer = newPlayer(isImage ? null : source, timeStart, duration, id, isMute);
        mediaPlayer.setTimeDelay(old.getTimeDelay());
        old.release();
        players.set(position, mediaPlayer);
    }

    /**
     * Puts a player for the copy of scene index right after it.
     */
    public void duplicateVideo(int index, long id, MediaSource source, boolean isImage) {
        if (index < 0 || index >= players.size()) {
            return;
        }
        MediaPlayer original = players.get(index);
        MediaPlayer copy = newPlayer(isImage ? null : source, original.getTimeStart(), original.getTimeEnd(), id, original.isMute());
        players.add(index + 1, copy);
    }

    public void deletePlayer(long id) {
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getIdMedia() == id) {
                players.remove(i).release();
                if (i < currentPos) {
                    currentPos--;
                } else if (i == currentPos) {
                    currentPos = -1;
                }
                if (currentPos >= players.size()) {
                    currentPos = -1;
                }
                return;
            }
        }
    }

    /**
     * Gives each player the time its scene starts on the timeline: the visible durations of the
     * scenes before it added up.
     */
    public void setTimeDelayToMediaPlayer(List<Scene> scenes) {
        int timeDelay = 0;
        for (int i = 0; i < scenes.size() && i < players.size(); i++) {
            players.get(i).setTimeDelay(timeDelay);
            timeDelay += scenes.get(i).calVisibleDuration();
        }
        players.sort(VideoDecoderEffect::compareMediaPlayers);
    }

    public void changeDurationMediaPlayer(int timeStart, int duration, int pos, boolean start) {
        if (pos < 0 || pos >= players.size()) {
            return;
        }
        MediaPlayer mediaPlayer = players.get(pos);
        mediaPlayer.setTimeStart(timeStart);
        mediaPlayer.setTimeStartTrim(0);
        mediaPlayer.setTimeEnd(duration);
        mediaPlayer.setTimeToDecoder();
        if (start) {
            mediaPlayer.start();
        }
    }

    /**
     * The position of the player whose scene shows at time, or -1 past the last scene.
     */
    private int getPosByTime(int time) {
        for (int i = 0; i < players.size(); i++) {
            MediaPlayer mediaPlayer = players.get(i);
            if (time >= mediaPlayer.getTimeDelay() && time < mediaPlayer.getDurationEnd()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Makes pos the playing scene: the others pause, and pos plays from the media time that
     * matches time (or only shows it while paused or previewing).
     */
    public void setCurrentPlayer(int pos, boolean isPlaying, int time) {
        if (pos != currentPos && currentPos >= 0 && currentPos < players.size()) {
            players.get(currentPos).pause();
        }
        currentPos = pos;
        if (pos < 0 || pos >= players.size()) {
            return;
        }
        MediaPlayer mediaPlayer = players.get(pos);
        if (isPlaying && !isPreview) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(mediaTime(mediaPlayer, time));
                mediaPlayer.start();
            }
        } else {
            mediaPlayer.pause();
        }
    }

    /**
     * Media time for a timeline time: for a scene starting at 4000 whose video starts at 1500, the
     * timeline's 5000 is the video's 2500.
     */
    private static int mediaTime(MediaPlayer mediaPlayer, int time) {
        return Math.max(0, time - mediaPlayer.getTimeDelay()) + mediaPlayer.getTimeStart();
    }

    public void start(int time) {
        setCurrentPlayer(getPosByTime(time), true, time);
    }

    public void pause() {
        for (MediaPlayer mediaPlayer : players) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(int time) {
        int pos = getPosByTime(time);
        if (pos >= 0) {
            MediaPlayer mediaPlayer = players.get(pos);
            mediaPlayer.seekTo(mediaTime(mediaPlayer, time));
        }
    }

    public void seekToAfterPreview(int time) {
        pause();
        seekTo(time);
    }

    public void seekToStart() {
        for (MediaPlayer mediaPlayer : players) {
            mediaPlayer.setTimeToDecoder();
        }
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public void release() {
        for (MediaPlayer mediaPlayer : players) {
            mediaPlayer.release();
        }
        players.clear();
        currentPos = -1;
    }

    public void muteAllPlayer(boolean muteAll) {
        isMuteAll = muteAll;
        for (MediaPlayer mediaPlayer : players) {
            mediaPlayer.setMuteAll(muteAll);
        }
    }

    public void mutePlayer(int pos) {
        if (pos >= 0 && pos < players.size()) {
            players.get(pos).setMute(true);
        }
    }

    public void unMutePlayer(int pos) {
        if (pos >= 0 && pos < players.size()) {
            players.get(pos).setMute(false);
        }
    }

    public boolean isMute(int pos) {
        return pos >= 0 && pos < players.size() && players.get(pos).isMute();
    }

    public boolean isExistAudio(int pos) {
        return pos >= 0 && pos < players.size() && players.get(pos).isExistAudio();
    }

    public int getTimeDelayByPos(int pos) {
        return pos >= 0 && pos < players.size() ? players.get(pos).getTimeDelay() : 0;
    }

    public int getTimeStartByPos(int pos) {
        return pos >= 0 && pos < players.size() ? players.get(pos).getTimeStart() : 0;
    }

    /**
     * How long scene pos shows.
     */
    public int getTimeEnd(int pos) {
        return pos >= 0 && pos < players.size() ? players.get(pos).getTimeEnd() : 0;
    }
}
