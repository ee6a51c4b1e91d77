package app.dispatch.media;

import com.zalribex.media.MediaPlayer;
import com.zalribex.media.VideoDecoderEffect;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator that delegates to one of several comparison methods chosen by
 * an opcode.
 */
public final class SwitchComparator implements Comparator {

    /**
     * Opcode 0 compares MediaPlayers and opcode 1 compares Integers. Any other value compares
     * Files.
     */
    public final int opcode;

    public SwitchComparator(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Casts happen on every comparison, so a collection holding another element type throws
        // ClassCastException partway through sorting.
        return switch (opcode) {
            case 0 -> VideoDecoderEffect.compareMediaPlayers((MediaPlayer) a, (MediaPlayer) b);
            case 1 -> DefaultTrackSelector.a((Integer) a, (Integer) b);
            default -> CrashlyticsReportPersistence.d((File) a, (File) b);
        };
    }
}
