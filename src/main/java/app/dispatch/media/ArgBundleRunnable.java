package app.dispatch.media;

import com.zalribex.media.MediaPlayer;
import com.zalribex.media.MediaSource;
import com.zalribex.media.VideoDecoderEffect;

/**
 * Runnable that passes a captured target and two captured arguments to a
 * static handler chosen by an opcode.
 */
public final class ArgBundleRunnable implements Runnable {

    /**
     * Opcode 0 selects the one named handler. Every other value does nothing.
     */
    public final int opcode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * The argument order matches DualArgRunnable, but the opcode numbering here is separate.
     */
    public ArgBundleRunnable(Object target, int opcode, Object arg1, Object arg2) {
        this.opcode = opcode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0 -> VideoDecoderEffect.runStartSource((VideoDecoderEffect) target, (MediaPlayer) arg1, (MediaSource) arg2);
            default -> {
                // Only opcode 0 has a handler.
            }
        }
    }
}
