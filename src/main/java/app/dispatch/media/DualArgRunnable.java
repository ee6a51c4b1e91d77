package app.dispatch.media;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.zalribex.media.MediaPlayer;
import com.zalribex.media.MediaSource;
import com.zalribex.media.VideoDecoder;
import com.js.mojoanimate.base.BaseMojooView;

/**
 * Runnable that passes a captured target and two captured arguments to a
 * static handler chosen by an opcode.
 */
public final class DualArgRunnable implements Runnable {

    /**
     * Opcodes 0 and 5 select named handlers. Every other value does nothing.
     */
    public final int opcode;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Parameters are ordered target, opcode, arg1, arg2. Each opcode fixes the types expected for
     * all three objects.
     */
    public DualArgRunnable(Object target, int opcode, Object arg1, Object arg2) {
        this.opcode = opcode;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        switch (opcode) {
            // arg1 must be a MediaPlayer and arg2 a MediaSource, in that order.
            case 0 -> VideoDecoder.runStartSource((VideoDecoder) target, (MediaPlayer) arg1, (MediaSource) arg2);
            case 5 -> TemplateView.changeStickerLabel((TemplateView) target, (BaseMojooView) arg1, (String) arg2);
            default -> {
                // No other opcode has a handler.
            }
        }
    }
}
