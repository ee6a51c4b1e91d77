package app.events;

import android.widget.Toast;

import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.FontModel;
import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewSticker;
import com.dalvenix.mojoo.feature.timeline.timeline.view.ViewText;
import com.dalvenix.mojoo.ui.dialog.GetTemplateProDialog;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.dalvenix.mojoo.ui.main.font.FontViewModel;
import com.js.mojoanimate.text.view.MojooTextView;

/**
 * Runs one two-value call chosen by opcode. Fields are cast only inside run, so a value of the
 * wrong type for its opcode throws ClassCastException when the task runs, not when it is built.
 * Null passes every cast.
 */
public final class EventDispatchRunnable implements Runnable {

    public final int opcode;

    public final Object target;

    public final Object argument;

    /**
     * When the second argument is statically a String, Java picks the more specific String
     * constructor below, which stores the positions the other way round. Opcode 6 reads target as
     * a String.
     */
    public EventDispatchRunnable(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    // The string goes into target and the object into argument.
    public EventDispatchRunnable(Object argument, String target, int opcode) {
        this.opcode = opcode;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 3:
                DesignRepository.runUpdateDesign((DesignRepository) this.target, (Design) this.argument);
                return;
            case 4:
                TemplateView.runSetUpParamText((TemplateView) this.target, (MojooTextView) this.argument);
                return;
            case 5:
                GetTemplateProDialog.showTemplate((GetTemplateProDialog) this.target, (Template) this.argument);
                return;
            case 6:
                // Opcode 6 takes the fragment from argument and the toast text from target.
                DetailTemplateFragment detailTemplateFragment = (DetailTemplateFragment) this.argument;
                detailTemplateFragment.invisibleLottieProgress();
                detailTemplateFragment.setDefaultViewMainEdit();
                // The toast uses the fragment's activity as context and is shown only after loading
                // is hidden and the state and views are refreshed.
                Toast.makeText(detailTemplateFragment.getActivity(), (String) this.target, Toast.LENGTH_SHORT).show();
                return;
            case 15:
                TimeLineView.runChangeSticker((TimeLineView) this.target, (ViewSticker) this.argument);
                return;
            case 16:
                TimeLineView.runDuplicateText((TimeLineView) this.target, (ViewText) this.argument);
                return;
            default:
                // Opcode 17 and every unmatched value insert a favorite font, so an unknown opcode
                // reaches FontViewModel.
                FontViewModel.dispatchInsertFavorite((FontViewModel) this.target, (FontModel) this.argument);
                return;
        }
    }
}
