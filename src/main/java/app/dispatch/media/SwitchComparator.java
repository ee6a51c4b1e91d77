package app.dispatch.media;

import com.zalribex.media.MediaPlayer;
import com.zalribex.media.VideoDecoderEffect;

import java.util.Comparator;

/**
 * Comparator that delegates to one of several comparison methods chosen by
 * an opcode.
 */
public final class SwitchComparator implements Comparator {

    /**
     * Every opcode compares MediaPlayers.
     */
    public final int opcode;

    public SwitchComparator(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Casts happen on every comparison, so a collection holding another element type throws
        // ClassCastException partway through sorting.
        return VideoDecoderEffect.compareMediaPlayers((MediaPlayer) a, (MediaPlayer) b);
    }
}
