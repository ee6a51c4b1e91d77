/*
 * Moves a ColorSheetDismissListener through its media. seekTo repositions the extractor, flushes
 * the codec and stores the first frame it gets as pendingFrame. drainToWindow queues frames and
 * feeds input until the decoder stops yielding. Both methods work on the decoder's inputDone,
 * outputDone, seekTimeUs and pendingFrame fields.
 */
package com.zalribex.media;

import android.media.MediaCodec;

import java.io.IOException;

/**
 * Seeks a {@link ColorSheetDismissListener} and drains its frames up to a time window.
 */
public final class FrameSeeker {
    public ColorSheetDismissListener decoder;
    public int windowMs;
    public int startOffset;

    public final void drainToWindow() throws IOException {
        // Sample time is in microseconds and the window is in milliseconds. For example, 5,200,000
        // us becomes 5200, which reaches startOffset 1000 plus windowMs 4000 and skips draining.
        if ((int) (decoder.extractor.getSampleTime() / 1000) >= startOffset + windowMs) return;
        ColorSheetDismissListener.Frame frame;
        while ((frame = decoder.nextFrame()) != null) {
            decoder.queueFrame(frame);
        }
        while (decoder.feedInput(false)) {
        }
        if (!decoder.outputDone) {
        }
    }

    public final long getEndTime() {
        // Long.MIN_VALUE, which seekTo sets, counts as no seek target and is reported as an
        // unbounded end.
        return decoder.seekTimeUs == Long.MIN_VALUE || Long.MAX_VALUE <= decoder.seekTimeUs ? Long.MAX_VALUE :
                decoder.seekTimeUs;
    }

    public final void seekTo(MediaPlayer.SeekMode mode, long timeUs)
            throws IOException {
        decoder.seekTimeUs = Long.MIN_VALUE;
        final MediaCodec codec = decoder.codec;
        ColorSheetDismissListener.Frame frame = null;
        // The flush-only path keeps the extractor where it is and leaves pendingFrame null.
        if (!decoder.codecFlushOnly) {
            final int seekFlag = mode.getBaseSeekMode();
            final MediaExtractor extractor = decoder.extractor;
            extractor.seekTo(timeUs, seekFlag);
            decoder.inputDone = false;
            decoder.outputDone = false;
            codec.flush();
            if (extractor.hasTrackFormatChanged()) {
                decoder.resetTrack();
                decoder.formatChanged = true;
            }
            // Repeats until a frame arrives; if output ends first, it returns with no pending
            // frame.
            do {
                if (decoder.outputDone) {
                    decoder.pendingFrame = null;
                    return;
                }
                frame = decoder.nextFrame();
                while (decoder.feedInput(true)) {
                }
            } while (frame == null);
        } else {
            decoder.inputDone = false;
            decoder.outputDone = false;
            codec.flush();

        }
        decoder.pendingFrame = frame;
    }
}
