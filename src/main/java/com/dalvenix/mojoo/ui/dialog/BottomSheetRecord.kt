/*
 * Records microphone audio into an MPEG-4/AAC file from a bottom-sheet dialog and hands the result
 * to MainViewModel as an Audio item. The record button toggles between starting and finishing a
 * session. While recording, a main-thread runnable updates the elapsed-time label and finishes the
 * session by itself once templateDuration is passed. Finishing stops the recorder, notifies the
 * OnRecordListener, posts an Audio built from file1 to editAudioLiveData and dismisses the dialog.
 * Dismissal then runs the finish path again through stopRecordAudio, where the isStart and
 * isRecording flags decide what is repeated.
 */
package com.dalvenix.mojoo.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.databinding.FragmentRecordBinding
import com.dalvenix.mojoo.interfaces.OnRecordListener
import com.dalvenix.mojoo.ui.base.BaseBindingDialogFragment
import com.dalvenix.mojoo.ui.main.MainViewModel
import com.dalvenix.mojoo.utils.FileUtils
import java.io.File
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BottomSheetRecord : BaseBindingDialogFragment<FragmentRecordBinding, MainViewModel>() {
	/**
	 * Limit in milliseconds for the tick runnable. With the default 0, the second tick (duration
	 * 30) already ends the session, so setTemplateDuration needs to be called before recording.
	 */
	private var templateDuration: Int = 0
	private var mOnRecordListener: OnRecordListener? = null
	private lateinit var mediaRecorder: MediaRecorder
	private val mHandler = Handler(Looper.getMainLooper())
	private var runnable: Runnable? = null
	/**
	 * Selects the record button's next action: false starts a session and true finishes it.
	 */
	private var check = false
	/**
	 * Elapsed milliseconds counted by the runnable in 30 ms steps, not read from the recorder.
	 */
	private var duration = 0
	/**
	 * Set when a session starts. finishRecord leaves it true, so later finish paths still post the
	 * Audio.
	 */
	private var isStart = false
	private var lastClickTime: Long = 0
	private var isPaused = false
	private var isRecording = false
	/**
	 * file1 is the first recording's path. file2 falls back to file1 when no other file was
	 * written.
	 */
	private var file1 = ""
	private var file2 = ""
	private var finishRight = false
	var name = ""


	override fun getLayoutId(): Int {
		return R.layout.fragment_record
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.setCancelable(true)
		dialog.setCanceledOnTouchOutside(true)
		dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
		dialog.window?.setLayout(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		)
		dialog.window?.setGravity(Gravity.BOTTOM)
		return dialog
	}

	override fun onCreatedView(view: View?, savedInstanceState: Bundle?) {
		// Ticks every 30 ms until the template duration is reached, then finishes the recording
		runnable = Runnable {
			// Example with templateDuration 5000: the label advances while duration is 0, 30, …,
			// 4980. At 5010 the else branch finishes. The label shows the value from before the
			// increment.
			if (duration  <= templateDuration) {
				binding.timeRecordRunning.text = formatDuration(duration)
				runnable?.let { mHandler.postDelayed(it, 30) }
				duration += 30
			} else {
				finishRight = true
				runnable?.let { mHandler.removeCallbacks(it) }
				mOnRecordListener?.onFinishRecord()
				finishRecord()
				if (isStart) {
					mainViewModel.editAudioLiveData.postValue(getAudioTemplate(file1))
				}
				dismiss()
			}
		}
		// A restored instance is dismissed at once, because onSaveInstanceState already dismissed
		// it and recorder state is not kept.
		if (savedInstanceState != null) {
			dismiss()
		}
		onClick()
	}

	private fun formatDuration(time: Int): String {
		// Minutes and seconds are each taken mod 60, so 75000 ms gives "01:15" and hours are
		// dropped.
		return String.format(
			"%02d:%02d", (time / 60000) % 60, (time / 1000) % 60
		)
	}


	private fun checkClick(): Boolean {
		// Taps within 700 ms of the last accepted tap are ignored. lastClickTime moves only on
		// accepted taps.
		if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
			return false
		}
		lastClickTime = SystemClock.elapsedRealtime()
		return true
	}

	@SuppressLint("SetTextI18n")
	private fun onClick() {
		binding.run {
			root.setOnClickListener {
				dismiss()
			}
			ivRecord.setOnClickListener {
				onRecordClick()
			}
		}
	}

	@SuppressLint("SetTextI18n")
	private fun onRecordClick() {
		binding.run {
			if (checkClick()) {
				if (check) {
					finishRight = true
					mOnRecordListener?.onFinishRecord()
					finishRecord()
					ivRecord.setImageResource(R.drawable.bt_stop)
					binding.tvTitle.text = getString(R.string.apply_the_sound_to_the_all_photos)
					tvStart.text =
						getString(R.string.press_the_red_button_to_continue_recording_audio)
					if (isStart) {
						mainViewModel.editAudioLiveData.postValue(getAudioTemplate(file1))
					}
					dismiss()
				} else {
					mOnRecordListener?.onStartRecord()
					startRecording()
					ivRecord.setImageResource(R.drawable.bg_main_disabled)
					binding.tvTitle.text = "......................"
					tvStart.text = getString(R.string.press_to_finish)
				}
				// The toggle flips only for accepted taps, after the chosen branch has run.
				check = !check
			}
		}
	}

	@SuppressLint("SetTextI18n")
	private fun startRecording() {
		isStart = true
		val path = FileUtils.getFileNameVoice()
		file1 = path
		// A fresh recorder is built for each session. MediaRecorder requires source, format,
		// encoder and output file to be set before prepare and start.
		mediaRecorder = MediaRecorder()
		with(mediaRecorder) {
			setAudioSource(MediaRecorder.AudioSource.MIC)
			setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
			setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
			setOutputFile(path)
			try {
				prepare()
				start()
			} catch (e: IllegalStateException) {

			} catch (e: Exception) {
				// Any failure other than IllegalStateException tears down and returns before the
				// timer starts. Clearing isStart keeps later finish paths from posting this file.
				mOnRecordListener?.onFinishRecord()
				finishRecord()
				release()
				isStart = false
				return
			}
		}
		binding.timeRecordRunning.text = "00:00"
		isRecording = true
		isPaused = false
		// The first tick runs 50 ms after recording starts.
		runnable?.let { mHandler.postDelayed(it, 50) }
	}

	private fun stopRecord() {
		if (isRecording) {
			mediaRecorder.stop()
			mediaRecorder.release()
		}
		isPaused = false
		isRecording = false
		isStart = false
		duration = 0
		runnable?.let { mHandler.removeCallbacks(it) }
	}

	private fun finishRecord() {
		if (isStart) {
			runnable?.let { mHandler.removeCallbacks(it) }
			// MediaRecorder.stop throws when no valid data was captured, so the partial file1 is
			// deleted in that case.
			if (isRecording) {
				try {
					mediaRecorder.stop()
					mediaRecorder.release()
					if (file2 == "") {
						file2 = file1
					}
				} catch (e: Exception) {
					mediaRecorder.release()
					File(file1).delete()
				}
			}
			isPaused = false
			isRecording = false
		}
	}

	private fun pauseRecording() {
		if (isRecording) {
			try {
				mediaRecorder.stop()
				mediaRecorder.release()
			} catch (e: RuntimeException) {
			}
		}
		if (file2 == "") {
			file2 = file1
		}
		isPaused = true
		isRecording = false
		runnable?.let { mHandler.removeCallbacks(it) }
	}

	private fun resumeRecording() {
		if (isPaused) {
			// Resuming writes to a new file in file2 while file1 keeps the earlier audio. Its
			// first tick is delayed 1000 ms.
			file2 = FileUtils.getFileNameVoice()
			mediaRecorder = MediaRecorder()
			with(mediaRecorder) {
				setAudioSource(MediaRecorder.AudioSource.MIC)
				setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
				setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
				setOutputFile(file2)
				try {
					prepare()
					start()
				} catch (e: IllegalStateException) {

				}
			}
		}
		isRecording = true
		isPaused = false
		binding.tvTitle.text = formatDuration(duration)
		runnable?.let { mHandler.postDelayed(it, 1000) }

	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		// Every dismissal, including back presses and outside touches, goes through
		// stopRecordAudio.
		stopRecordAudio()
	}

	fun stopRecordAudio() {
		runnable?.let {
			mHandler.removeCallbacks(it)
		}
		// Finishing here happens only when a listener was set. The post also requires file1 to
		// exist on disk.
		if (mOnRecordListener != null) {
			mOnRecordListener?.onFinishRecord()
			finishRecord()
			if (isStart && File(file1).exists()) {
				mainViewModel.editAudioLiveData.postValue(getAudioTemplate(file1))
			}
		}
	}

	/**
	 * Duration comes from file metadata in whole seconds times 1000. A 4.7 s file gives 4000.
	 * Every caller passes file1.
	 */
	private fun getAudioTemplate(path: String): Audio {
		return Audio().apply {
			downloaded = true
			name = this@BottomSheetRecord.name
			this.path = file1
			duration = getDurationInSeconds(path) * 1000L
			timeDelay = 0
			isAudio = false
			isFavorite = false
		}
	}

	/**
	 * Returns 0 when the file is missing, the duration metadata is absent, or any exception
	 * occurs.
	 */
	private fun getDurationInSeconds(absolutePath: String): Int {
		var duration = 0
		try {
			if (File(absolutePath).exists()) {
				val metaRetriever = MediaMetadataRetriever()
				metaRetriever.setDataSource(absolutePath)
				val out = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
					?.toLong() ?: 0L
				metaRetriever.release()
				duration = out.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()
			}
		} catch (e: Exception) {
		}
		return duration
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Stops ticking and dismisses before state is saved. The marker entry makes the restored
		// bundle non-null, so onCreatedView dismisses the recreated sheet.
		runnable?.let { mHandler.removeCallbacks(it) }
		dismissAllowingStateLoss()
		outState.putString("onSaveInstanceState", "onSaveInstanceState")
	}

	fun setListener(onRecordListener: OnRecordListener) {
		mOnRecordListener = onRecordListener
	}

	fun setTemplateDuration(duration: Int) {
		templateDuration = duration
	}

	companion object {
		/**
		 * Static handlers taking the sheet and the clicked view, routing to the same record and
		 * close actions.
		 */
		@JvmStatic
		fun onRecordButtonClick(sheet: BottomSheetRecord, v: View) = sheet.onRecordClick()

		@JvmStatic
		fun onCloseButtonClick(sheet: BottomSheetRecord, v: View) = sheet.dismiss()
	}
}
