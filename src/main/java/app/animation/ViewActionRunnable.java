/*
 * Runs one of two view actions when executed, picked by selector: 14 shows the GPU image view of a
 * TemplateView and 18 stops a BaseMojooView animation.
 */
package app.animation;



import com.dalvenix.mojoo.feature.template.TemplateView;
import com.js.mojoanimate.base.BaseMojooView;


public final class ViewActionRunnable implements Runnable {

    /**
     * Cast when run executes to the type the selector requires.
     */
    public final Object target;
    public final int selector;

    public ViewActionRunnable(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }


    @Override
    public final void run() {
        // Any selector other than 14 or 18 returns without doing anything.
        switch (this.selector) {
            case 14:
                TemplateView.showGpuImageView((TemplateView)this.target);
                return;
            case 18:
                ((BaseMojooView)this.target).stopAnimation();
                return;
        }
    }
}
