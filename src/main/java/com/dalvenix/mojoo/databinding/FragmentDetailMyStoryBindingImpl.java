/*
 * Binds a layout to its views: a static table maps each view id to a slot in a 13-entry array, and
 * the constructor hands the parent the views cast from those slots. Slot 0 is the root, and slot 1
 * holds the binding of the one included dialog layout. A long bitmask, read and written under the
 * object's lock, records pending work. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass the call on to the included binding, so the two rebind as one.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.ads.nativetemplates.TemplateViewMultiAds;
import com.google.android.exoplayer2.ui.PlayerView;

import company.librate.databinding.DialogRateIosBinding;

public class FragmentDetailMyStoryBindingImpl extends FragmentDetailMyStoryBinding {

    /**
     * Records that the root (index 0) holds one include, named as given, whose binding lands in
     * slot 1 of the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"dialog_rate_ios"},
            new int[] {1},
            new int[] {2131558499});
        // Each put maps a view's id to its slot; the slots here run from 2 to 12, after the root
        // and the include, and must match the indices the constructor casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362269, 2);
        sViewsWithIds.put(2131362275, 3);
        sViewsWithIds.put(2131362376, 4);
        sViewsWithIds.put(2131362879, 5);
        sViewsWithIds.put(2131362047, 6);
        sViewsWithIds.put(2131363257, 7);
        sViewsWithIds.put(2131362371, 8);
        sViewsWithIds.put(2131363256, 9);
        sViewsWithIds.put(2131363262, 10);
        sViewsWithIds.put(2131363263, 11);
        sViewsWithIds.put(2131362465, 12);
    }

    /**
     * Starting at -1L sets every bit, so hasPendingBindings reports true even before invalidateAll
     * or executeBindings has run.
     */
    private long mDirtyFlags = -1L;
    public FragmentDetailMyStoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree with both tables and returns the slot array; the count
        // 13 must equal the IncludedLayouts size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDetailMyStoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the included binding, handled as
        // local field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (CardView) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (FrameLayout) bindings[2]
            , (TemplateViewMultiAds) bindings[3]
            , (DialogRateIosBinding) bindings[1]
            , (AppCompatImageView) bindings[8]
            , (ImageView) bindings[4]
            , (AppCompatImageView) bindings[12]
            , (RelativeLayout) bindings[5]
            , (PlayerView) bindings[9]
            , (VideoView) bindings[7]
            , (View) bindings[10]
            , (View) bindings[11]
            );
        this.cslMyStory.setTag(null);
        setContainedBinding(this.icRateHistory);
        setRootTag(root);
        // invalidateAll runs last so the dirty bit is set and the first rebind is requested only
        // after every field and tag is in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 1 (0x2L) is set, the rebind-all bit that the flag table ties to no variable;
        // the include keeps its own flags, so it is invalidated separately.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        icRateHistory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's bits are checked under the lock first, then the include's, so pending
        // work in either one gives true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icRateHistory.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both bindings observe with one lifecycle.
        this.icRateHistory.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled; any other id returns false and
        // leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeIcRateHistory((DialogRateIosBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcRateHistory(DialogRateIosBinding binding, int fieldId) {
        // Only fieldId 0 sets bit 0 and returns true to ask for a rebind; for example, flags at 0
        // become 0x1L. Other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are cleared before the include rebinds, so a change raised during that rebind sets
        // a fresh bit instead of being wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(icRateHistory);
    }
    /* flag mapping
        flag 0 (0x1L): icRateHistory
        flag 1 (0x2L): null
    flag mapping end*/
}
