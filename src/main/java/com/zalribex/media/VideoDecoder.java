/*
 * Wraps one MediaPlayer and maps a timeline position onto the clip: media time is currentTime
 * minus timeDelay plus timeStart. Seeking and starting happen only while the timeline lies between
 * the delay and the clip end. openVideo replaces any existing player, trims the start to whole
 * seconds and hands source setup to a new thread. Most other methods do nothing, or return a
 * default, when no player exists. The isStart flag keeps start and frameInTime from starting
 * playback that is already running.
 */
package com.zalribex.media;

import app.dispatch.media.DualArgRunnable;

import java.util.concurrent.TimeUnit;

public class VideoDecoder {

	//variables
	private MediaPlayer mediaPlayer;
	private final int mAudioTrackIndex = -2;
	/**
	 * Set after start or frameInTime starts playback, and cleared by pause, reStart and openVideo.
	 */
	private boolean isStart = false;

	public void addEmptyMediaPlayer(){
		release();
	}

	public void changeDurationMediaPlayer(int  finalTime){
		if(mediaPlayer == null){
			return;
		}
		mediaPlayer.setTimeEnd(finalTime);
		mediaPlayer.setTimeToDecoder();
	}

	public void changeTimeDelayMediaPlayer(int  timeDelay, int finalTime){
		if(mediaPlayer == null){
			return;
		}
		// A finalTime of 0 keeps the current end time and changes only the delay.
		if (finalTime != 0){
			mediaPlayer.setTimeEnd(finalTime);
		}
		mediaPlayer.setTimeDelay(timeDelay);
		mediaPlayer.setTimeToDecoder();
	}

	public void frameInTime(int currentTime){

		if(mediaPlayer == null){
			return;
		}

		// Uses getDurationEnd as the upper bound where start uses getTimeEnd, and also runs
		// checkVolume before starting.
		if (currentTime < mediaPlayer.getTimeDelay() || currentTime >
				mediaPlayer.getDurationEnd() ) {
			return;
		}

		// Keeps start from being called again while playing. Only pause, reStart and a new
		// source clear the flag.
		if(isStart){
			return;
		}

		if (mediaPlayer != null){
			mediaPlayer.checkVolume();
			mediaPlayer.start();
			isStart = true;
		}

	}
	public int getDuration(){
		if (mediaPlayer == null){
			return 0;
		}
		else {
			return mediaPlayer.getDuration();
		}
	}
	public boolean getIsMute(){
		if (mediaPlayer != null){
			return mediaPlayer.isMute();
		}
		return  false;
	}

	public boolean getIsMuteAll(){
		if (mediaPlayer != null){
			return mediaPlayer.isMuteAll();
		}
		return  false;
	}
	public int getTimeDelay(){
		if (mediaPlayer == null)
			return 0;
		else
			return mediaPlayer.getTimeDelay();
	}

	public int getTimeStart(){
		if (mediaPlayer == null)
			return 0;
		else
			return mediaPlayer.getTimeStart();
	}
	public boolean isExistAudio(){
		if (mediaPlayer == null){
			return false;
		}
		return mediaPlayer.isExistAudio();
	}
	public void pause(){
		if (mediaPlayer != null){
			mediaPlayer.pause();
			isStart = false;
		}
	}
	public void reStart(int currentTime){

		isStart = false;

		if (mediaPlayer != null){
				// For example, delay 2000, start 500 and currentTime 1000 give -500, which the
				// next line clamps to 0; the player is then left paused there.
				int startTimeSeek = (currentTime - mediaPlayer.getTimeDelay()) +
						mediaPlayer.getTimeStart();
				startTimeSeek = startTimeSeek >= 0 ? startTimeSeek : 0;
				mediaPlayer.seekTo(startTimeSeek);
				mediaPlayer.pause();

		}
	}
	public void release(){
		if (mediaPlayer != null){
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	public void seekTo(int _currentTime){

		if (mediaPlayer != null) {

			if (_currentTime < mediaPlayer.getTimeDelay()){
				return;
			}

			// Times before the delay or at or past the end are ignored, since the clip is not on
			// the timeline there.
			if (_currentTime >= mediaPlayer.getTimeEnd()){
				return;
			}


			// For example, currentTime 3000, delay 2000 and timeStart 500 seek to 1500 in the
			// media.
			int startTimeSeek = (_currentTime - mediaPlayer.getTimeDelay()) +
					mediaPlayer.getTimeStart();

			mediaPlayer.seekTo(startTimeSeek);

		}

	}


	public void setMuteAllPlayer(boolean fg){
		if (mediaPlayer != null){
			mediaPlayer.setMuteAll(fg);
		}
	}
	public void setMuteMediaPlayer(boolean fg){
		if (mediaPlayer != null){
			mediaPlayer.setMute(fg);
		}
	}

	public void setSource(MediaSource mSource,  int timeStart,
						  int timeEnd, long idMedia,
						  boolean fg){
		setVideoSource(mSource, timeStart, timeEnd, idMedia, fg);
	}

	private void setVideoSource(MediaSource _mPath, int _timeStart, int _timeEnd,
								long mIdMedia,  boolean _isMuteInit){

		openVideo(_timeStart, _timeEnd, mIdMedia, _mPath, _isMuteInit);
	}

	public void setTimeDelayToMediaPlayer(int  newTimeDelay){
		if (mediaPlayer != null){
			mediaPlayer.setTimeDelay(newTimeDelay);
		}
	}

	public void start(int currentTime){

		if (mediaPlayer == null) {
			return;
		}

		if (currentTime < mediaPlayer.getTimeDelay()) {
			return;
		}

		if (currentTime > mediaPlayer.getTimeEnd()) {
			return;
		}

		if(isStart){
			return;
		}

		if (mediaPlayer != null){
			mediaPlayer.start();
			isStart = true;
		}

	}

	private void openVideo(int _timeStart, int _timeEnd,
						   long mIdMedia,  MediaSource _mPath, boolean _isMuteInit) {
		if (_mPath == null) {
			return;
		}

		// The previous player is released before a new one replaces it, and isStart is reset so
		// the new player can be started.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

		isStart = false;
		mediaPlayer = new MediaPlayer();

		mediaPlayer.setScreenOnWhilePlaying(true);


		long hr = TimeUnit.MILLISECONDS.toHours(_timeStart);
		long min = TimeUnit.MILLISECONDS.toMinutes(_timeStart) % 60;
		long sec = TimeUnit.MILLISECONDS.toSeconds(_timeStart) % 60;

		// The sub-second remainder is dropped: 65,432 ms gives 0 h, 1 min and 5 s, so 65,000. The
		// untrimmed value goes to setTimeStartTrim instead.
		int timeStartMs = (int) ((min * 60 * 1000) + (hr * 60 * 60 * 1000) +
				(sec * 1000));

		mediaPlayer.setTimeStart(timeStartMs);
		mediaPlayer.setTimeEnd(_timeEnd);
		mediaPlayer.setMute(_isMuteInit);
		if (_timeStart != 0) {
			mediaPlayer.setTimeStartTrim(_timeStart);
		}

		mediaPlayer.setIdMedia(mIdMedia);

		startSource(_mPath, mediaPlayer);
	}

	private void startSource(MediaSource mPath, MediaPlayer mediaPlayer){
		// openVideo returns without waiting for this thread.
		new Thread(new DualArgRunnable(this, 0,
				mediaPlayer, mPath)).start();
	}

	/**
	 * Static entry point that forwards to startSourceTask on the given instance.
	 */
	public static void runStartSource(VideoDecoder vde,
									   MediaPlayer _mediaPlayer, MediaSource mPath){
		vde.startSourceTask(_mediaPlayer, mPath);
	}

	private void startSourceTask(MediaPlayer _mediaPlayer, MediaSource mPath){
		try {
			_mediaPlayer.setDataSource(mPath, mAudioTrackIndex);
			_mediaPlayer.prepareAsync();
		}
		catch (Exception exc){
			_mediaPlayer.setExistAudio(false);
		}
	}
}
