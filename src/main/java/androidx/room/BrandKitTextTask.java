package androidx.room;

import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.repository.BrandKitRepository;
import com.js.mojoanimate.text.view.JSTextView;

import java.util.List;

// Forwards two values to one of several static callbacks, selected by kind.
public final class BrandKitTextTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Kind is the last argument and is stored in the first field.
     */
    public BrandKitTextTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each case casts target and payload to the types its callback takes. A wrong type throws
        // ClassCastException only when run() executes, not when the task is created. Any other kind does
        // nothing.
        switch (kind) {
            case 4:
                BrandKitRepository.callDeleteBrandKit((BrandKitRepository) this.target, (BrandKit) this.payload);
                return;
            case 27:
                JSTextView.applySmokes((JSTextView) this.target, (List) this.payload);
                return;
        }
    }
}
