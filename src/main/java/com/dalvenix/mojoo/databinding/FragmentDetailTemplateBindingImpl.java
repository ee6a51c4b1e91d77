/*
 * Builds the concrete binding for the editing layout. Static tables put the root in slot 0, the
 * three included layouts in slots 1 to 3 and 32 more views, found by id, in slots 4 to 35. The
 * constructor casts those 36 slots into the parent's fields. A long bitmask, guarded by the
 * object's lock, marks which include changed (bits 0 to 2) plus a rebind-all bit (bit 3).
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on
 * to all three includes, so the tree invalidates, reports and rebinds together.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView;
import com.dalvenix.mojoo.ui.custom.edit.EditCustomView;
import com.dalvenix.mojoo.ui.custom.edit.EditEffectView;
import com.dalvenix.mojoo.ui.custom.edit.EditFilterView;
import com.dalvenix.mojoo.ui.custom.edit.EditFormatView;
import com.dalvenix.mojoo.ui.custom.edit.EditImageView;
import com.dalvenix.mojoo.ui.custom.edit.EditMusicView;
import com.dalvenix.mojoo.ui.custom.edit.EditPreviewView;
import com.dalvenix.mojoo.ui.custom.edit.EditStickerView;
import com.dalvenix.mojoo.ui.custom.edit.EditTextView;
import com.dalvenix.mojoo.ui.custom.edit.EditTimeView;
import com.dalvenix.mojoo.ui.custom.edit.EditTransitionView;
import com.dalvenix.mojoo.ui.custom.edit.EditTrendingSoundView;

public class FragmentDetailTemplateBindingImpl extends FragmentDetailTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 36 slots must equal the count passed to mapBindings. Slot 0 is the root, and slots 1
        // to 3 are the includes, listed in the same order as their names.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        sIncludes.setIncludes(0, 
            new String[] {"view_control_template", "layout_progress_lottie", "layout_saving"},
            new int[] {1, 2, 3},
            new int[] {2131558784, 2131558625, 2131558626});
        // Each put maps a view's id to its slot. The numbers must agree with the constructor's
        // casts: for example, the id mapped to 4 becomes vpTemplate and the one mapped to 35
        // becomes edtTimer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363296, 4);
        sViewsWithIds.put(2131363272, 5);
        sViewsWithIds.put(2131362435, 6);
        sViewsWithIds.put(2131362447, 7);
        sViewsWithIds.put(2131363165, 8);
        sViewsWithIds.put(2131362176, 9);
        sViewsWithIds.put(2131362488, 10);
        sViewsWithIds.put(2131362179, 11);
        sViewsWithIds.put(2131362026, 12);
        sViewsWithIds.put(2131362380, 13);
        sViewsWithIds.put(2131362167, 14);
        sViewsWithIds.put(2131362164, 15);
        sViewsWithIds.put(2131362171, 16);
        sViewsWithIds.put(2131362165, 17);
        sViewsWithIds.put(2131362172, 18);
        sViewsWithIds.put(2131362166, 19);
        sViewsWithIds.put(2131362169, 20);
        sViewsWithIds.put(2131362170, 21);
        sViewsWithIds.put(2131362898, 22);
        sViewsWithIds.put(2131362178, 23);
        sViewsWithIds.put(2131362897, 24);
        sViewsWithIds.put(2131362896, 25);
        sViewsWithIds.put(2131363280, 26);
        sViewsWithIds.put(2131363104, 27);
        sViewsWithIds.put(2131362389, 28);
        sViewsWithIds.put(2131361852, 29);
        sViewsWithIds.put(2131362403, 30);
        sViewsWithIds.put(2131362367, 31);
        sViewsWithIds.put(2131361851, 32);
        sViewsWithIds.put(2131362173, 33);
        sViewsWithIds.put(2131363291, 34);
        // This key is named through the R class and the others by literal value; all of them are
        // keys in the same table.
        sViewsWithIds.put(com.dalvenix.mojoo.R.id.edtTimer, 35);
    }

    /**
     * -1L sets all bits, the three include bits and bit 3, so work is pending before the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    public FragmentDetailTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 must equal the IncludedLayouts size, which is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentDetailTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 counts the observed includes, matching cases 0 to 2 in onFieldChange. The casts
        // are not in slot order (slot 12 goes to btnAddMedia, for example), so a slot matched to a
        // parameter of the wrong type fails with a ClassCastException at runtime.
        super(bindingComponent, root, 3
            , (EditPreviewView) bindings[32]
            , (AppCompatTextView) bindings[29]
            , (AppCompatImageView) bindings[12]
            , (EditBackgroundView) bindings[15]
            , (EditEffectView) bindings[17]
            , (EditFilterView) bindings[19]
            , (EditImageView) bindings[14]
            , (EditMusicView) bindings[20]
            , (EditStickerView) bindings[21]
            , (EditTextView) bindings[16]
            , (EditTransitionView) bindings[18]
            , (EditTrendingSoundView) bindings[33]
            , (EditCustomView) bindings[9]
            , (EditFormatView) bindings[23]
            , (TimeLineView) bindings[11]
            , (EditTimeView) bindings[35]
            , (LayoutProgressLottieBinding) bindings[2]
            , (LayoutSavingBinding) bindings[3]
            , (AppCompatImageView) bindings[31]
            , (AppCompatImageView) bindings[28]
            , (AppCompatImageView) bindings[30]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (ViewControlTemplateBinding) bindings[1]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[25]
            , (RelativeLayout) bindings[24]
            , (RelativeLayout) bindings[22]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[27]
            , (AppCompatTextView) bindings[8]
            , (View) bindings[26]
            , (View) bindings[5]
            , (View) bindings[34]
            , (ViewPager2) bindings[4]
            );
        // All three includes are linked as children before invalidateAll runs, since invalidateAll
        // calls into each of them.
        setContainedBinding(this.icLottie);
        setContainedBinding(this.icSaving);
        setContainedBinding(this.layoutControlTimeline);
        this.rllDetailTemplate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 3 (0x8L), the rebind-all bit with no variable, is set; each include
                // holds its own flags and is invalidated separately.
                mDirtyFlags = 0x8L;
        }
        layoutControlTimeline.invalidateAll();
        icLottie.invalidateAll();
        icSaving.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit here, or pending work in any include, gives true; the includes are
        // checked in the same order executeBindings runs them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutControlTimeline.hasPendingBindings()) {
            return true;
        }
        if (icLottie.hasPendingBindings()) {
            return true;
        }
        if (icSaving.hasPendingBindings()) {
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
        this.layoutControlTimeline.setLifecycleOwner(lifecycleOwner);
        this.icLottie.setLifecycleOwner(lifecycleOwner);
        this.icSaving.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow their own order, not the constructor's: 0 is icSaving, 1 is
        // icLottie and 2 is layoutControlTimeline, each setting bit 1 << id. Other ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeIcSaving((LayoutSavingBinding) object, fieldId);
            case 1 :
                return onChangeIcLottie((LayoutProgressLottieBinding) object, fieldId);
            case 2 :
                return onChangeLayoutControlTimeline((ViewControlTemplateBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcSaving(LayoutSavingBinding IcSaving, int fieldId) {
        // With fieldId 0, the flags are ORed with 0x1L, so flags at 0x4L become 0x5L, and true
        // asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcLottie(LayoutProgressLottieBinding IcLottie, int fieldId) {
        // Same rule for icLottie, using bit 1 (0x2L).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutControlTimeline(ViewControlTemplateBinding LayoutControlTimeline, int fieldId) {
        // Same rule for the control timeline include, using bit 2 (0x4L).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are reset before the includes run, so a change raised while they rebind sets a new
        // bit that is not wiped.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The includes rebind in this fixed order: control timeline, then lottie, then saving.
        executeBindingsOn(layoutControlTimeline);
        executeBindingsOn(icLottie);
        executeBindingsOn(icSaving);
    }
    /* flag mapping
        flag 0 (0x1L): icSaving
        flag 1 (0x2L): icLottie
        flag 2 (0x4L): layoutControlTimeline
        flag 3 (0x8L): null
    flag mapping end*/
}
