package androidx.room;

import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.js.mojoanimate.text.view.JSTextView;

import java.util.List;

// Forwards two values to one of several static callbacks, selected by b.
public final class a_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Kind is the last argument and is stored in b.
     */
    public a_2(Object target, Object payload, int kind) {
        this.b = kind;
        this.c = target;
        this.d = payload;
    }

    @Override
    public final void run() {
        // Each case casts c and d to the types its callback takes. A wrong type throws
        // ClassCastException only when run() executes, not when the task is created. Any other b does
        // nothing.
        switch (b) {
            case 4:
                BrandKitRepository.callDeleteBrandKit((BrandKitRepository) this.c, (BrandKit) this.d);
                return;
            case 27:
                JSTextView.applySmokes((JSTextView) this.c, (List) this.d);
                return;
        }
    }
}
