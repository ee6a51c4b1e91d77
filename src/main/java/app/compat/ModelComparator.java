/*
 * Acts as a Comparator that picks its element type and ordering from kind. Kind 0 compares Files
 * with compareStoryVideoPaths, and kind 1 compares Designs with
 * DesignRepository.compareByIdDesign. Any other kind compares Effects with
 * EffectTransitionRepository.compareEffects.
 */
package app.compat;

import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.data.model.Effect;
import com.dalvenix.mojoo.data.repository.DesignRepository;
import com.dalvenix.mojoo.data.repository.EffectTransitionRepository;
import com.dalvenix.mojoo.utils.MethodUtils;

import java.util.Comparator;

public final class ModelComparator implements Comparator {

    public final int kind;

    public ModelComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object o1, Object o2) {
        switch (kind) {
            case 0:
                return MethodUtils.compareStoryVideoPaths((java.io.File) o1, (java.io.File) o2);
            case 1:
                return DesignRepository.compareByIdDesign((Design) o1, (Design) o2);
            // Case 2 shares the default branch, so an unknown kind such as 7 also compares as
            // Effects, and any non-Effect element throws ClassCastException.
            case 2:
            default:
                return EffectTransitionRepository.compareEffects((Effect) o1, (Effect) o2);
        }
    }
}
