package app.dispatch.view;

import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment;
import com.lorviro.video.SelectTimeVideoView;

/**
 * Runnable that either passes three int values to a SelectTimeVideoView
 * or applies a video format to the detail template screen, chosen by a mode.
 */
public final class VideoFormatRunnable implements Runnable {

    /**
     * Mode 0 passes the three values straight to SelectTimeVideoView. Any other mode treats
     * firstValue as a format code and secondValue over thirdValue as the frame's height-to-width
     * proportion.
     */
    public final int mode;
    public final Object target;
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public VideoFormatRunnable(Object target, int firstValue, int secondValue, int thirdValue, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> SelectTimeVideoView.updateSelection((SelectTimeVideoView) target, firstValue, secondValue, thirdValue);
            default -> {
                DetailTemplateFragment fragment = (DetailTemplateFragment) target;
                // A fragment that is not added is left untouched.
                if (fragment.isAdded()) {
                    int baseWidth = DetailTemplateFragment.getFrameWidth(fragment);
                    int adjustedHeight = DetailTemplateFragment.getFrameHeight(fragment);
                    // The story flag is cleared first so that only format 1 ends with it set.
                    DetailTemplateFragment.setStoryFormat(fragment, false);
                    int videoFormat = firstValue;
                    // Formats 3, 12 and 13 give a square frame, so the height equals the width and
                    // the ratio is 1.
                    if (videoFormat == 3 || videoFormat == 13 || videoFormat == 12) {
                        adjustedHeight = baseWidth;
                        DetailTemplateFragment.setFrameRatio(fragment, 1.0F);
                    } else if (videoFormat == 1) {
                        DetailTemplateFragment.setFrameRatio(fragment, 9.0F / 16.0F);
                        DetailTemplateFragment.setStoryFormat(fragment, true);
                    } else {
                        // This uses integer division. For example, a width of 1080 with values 5
                        // and 4 gives a height of 1350 and a ratio of 0.8. A thirdValue of zero
                        // throws ArithmeticException.
                        adjustedHeight = (secondValue * baseWidth) / thirdValue;
                        DetailTemplateFragment.setFrameRatio(fragment, baseWidth / (adjustedHeight * 1.0F));
                    }
                    // Cap the height at 1080 and scale the width by the current ratio
                    if (adjustedHeight > 1080) {
                        // For example, a ratio of 0.8 with a height of 1350 becomes 864 by 1080.
                        baseWidth = (int) (DetailTemplateFragment.getFrameRatio(fragment) * 1080);
                        adjustedHeight = 1080;
                    }
                    // The possibly capped size is passed together with the unchanged format code.
                    DetailTemplateFragment.getPreviewView(fragment).updateFormatView(baseWidth, adjustedHeight, videoFormat);
                    DetailTemplateFragment.onFormatChanged(fragment);
                }
            }
        }
    }
}
