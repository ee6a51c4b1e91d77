/*
 * Wraps one of three loads behind a single Callable. call() picks the load by kind, casts target
 * to the type that load needs and returns its result.
 */
package app.async;

import android.content.Context;

import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;
import com.dalvenix.mojoo.data.repository.TemplateRepository;
import com.js.mojoanimate.image.view.MojooImageView;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * CallableDispatcher
 * Single Callable that runs the task selected by kind.
 */
public final class CallableDispatcher implements Callable {
    /**
     * This is the argument for the chosen load. Its type must match kind (MojooImageView for 0,
     * List for 1, Context for 2), or call() throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public CallableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() {
        // Any kind other than 0, 1 and 2 returns the target itself.
        switch (kind) {
            case 0:
                return MojooImageView.getDataVideoOf((MojooImageView) target);
            case 1:
                return EffectTransitionRepository.loadEffectTransitions((List) target);
            case 2:
                return TemplateRepository.listImageBackgrounds((Context) target);
            default:
                return target;
        }
    }
}
