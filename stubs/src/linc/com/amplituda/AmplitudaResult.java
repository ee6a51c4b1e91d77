// Stand-in for the Amplituda library (not served): the waveform of one audio input, its amplitudes and length.
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.List;

public final class AmplitudaResult<T> {

    public enum DurationUnit {
        MILLIS
    }

    private final List<Integer> amplitudes;
    private final long durationMillis;

    AmplitudaResult(List<Integer> amplitudes, long durationMillis) {
        this.amplitudes = amplitudes;
        this.durationMillis = durationMillis;
    }

    public long getAudioDuration(DurationUnit unit) {
        return durationMillis;
    }

    /**
     * One loudness value per step, from 0 (silence) to 100 (full scale).
     */
    public List<Integer> amplitudesAsList() {
        return new ArrayList<>(amplitudes);
    }
}
