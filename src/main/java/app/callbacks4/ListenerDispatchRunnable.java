package app.callbacks4;

import com.js.mojoanimate.text.base.JSTextAnimate;
import com.js.mojoanimate.text.view.MojooTextView;

/**
 * Runs one two-value call chosen by opcode. There is a single constructor, so the first value
 * always lands in target. Casts happen only in run, so a mismatched type throws ClassCastException
 * when the task runs, and null passes every cast.
 */
public final class ListenerDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    public ListenerDispatchRunnable(Object receiver, Object arg, int index) {
        this.opcode = index;
        this.target = receiver;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 25:
                MojooTextView.dispatchSetAnimate((MojooTextView) this.target, (JSTextAnimate) this.argument);
                return;
        }
    }
}
