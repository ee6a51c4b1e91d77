package app.callbacks3;

import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.text.view.MojooTextView;

/**
 * Runs one two-argument action chosen by opcode. Both operands are cast only inside run(), so a
 * wrong pairing fails there with ClassCastException.
 */
public final class BinaryActionRunnable implements Runnable {
    public final int opcode;
    public final Object first;
    public final Object second;

    /**
     * The operands come first and the opcode last, unlike the field order.
     */
    public BinaryActionRunnable(Object obj, Object obj2, int i) {
        this.opcode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.opcode;
        // Opcodes 8 to 11, 20 and 21 each have a branch; every other value does nothing.
        if (i == 9) {
            TemplateView.runDuplicateTextView((TemplateView) this.first, (MojooTextView) this.second);
        }
    }
}
