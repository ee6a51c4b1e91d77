// Stand-in for the Amplituda library (not served): a decoded input, whose amplitudes can be merged to fewer per second.
package linc.com.amplituda;

import java.util.ArrayList;
import java.util.List;

public final class AmplitudaProcessingOutput<T> {

    private final Amplituda.Waveform waveform;
    private int samplesPerSecond = Amplituda.STEPS_PER_SECOND;

    AmplitudaProcessingOutput(Amplituda.Waveform waveform) {
        this.waveform = waveform;
    }

    /**
     * Keeps preferredSamplesPerSecond amplitudes for each second (at most the decoded 100): each
     * is the mean of the steps it covers.
     */
    public AmplitudaProcessingOutput<T> compress(int preferredSamplesPerSecond) {
        samplesPerSecond = Math.max(1, Math.min(Amplituda.STEPS_PER_SECOND, preferredSamplesPerSecond));
        return this;
    }

    public AmplitudaResult<T> get() {
        List<Integer> steps = waveform.steps;
        List<Integer> amplitudes = new ArrayList<>();
        int count = (int) Math.ceil(steps.size() * (double) samplesPerSecond / Amplituda.STEPS_PER_SECOND);
        for (int i = 0; i < count; i++) {
            int from = (int) ((long) i * Amplituda.STEPS_PER_SECOND / samplesPerSecond);
            int to = Math.min(steps.size(), (int) ((long) (i + 1) * Amplituda.STEPS_PER_SECOND / samplesPerSecond));
            long sum = 0;
            for (int j = from; j < to; j++) {
                sum += steps.get(j);
            }
            amplitudes.add(to > from ? (int) (sum / (to - from)) : 0);
        }
        return new AmplitudaResult<>(amplitudes, waveform.durationMillis);
    }
}
