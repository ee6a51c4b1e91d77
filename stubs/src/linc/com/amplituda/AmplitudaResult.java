// Stand-in for the Amplituda library (not served): the waveform of one audio input, its amplitudes and length.
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.List;

public final class AmplitudaResult<T> {

    public enum DurationUnit {
        SECONDS, MILLIS
    }

    private final T audio;
    private final List<Integer> amplitudes;
    private final long durationMillis;

    AmplitudaResult(T audio, List<Integer> amplitudes, long durationMillis) {
        this.audio = audio;
        this.amplitudes = amplitudes;
        this.durationMillis = durationMillis;
    }

    public T getInputAudio() {
        return audio;
    }

    public long getAudioDuration(DurationUnit unit) {
        return unit == DurationUnit.SECONDS ? durationMillis / 1000 : durationMillis;
    }

    /**
     * One loudness value per step, from 0 (silence) to 100 (full scale).
     */
    public List<Integer> amplitudesAsList() {
        return new ArrayList<>(amplitudes);
    }
}
