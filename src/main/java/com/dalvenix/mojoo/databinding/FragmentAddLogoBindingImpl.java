/*
 * Concrete binding that fills the parent's typed fields from the inflated tree and tracks rebind
 * work in a bit mask, with one nested binding folded in. The public constructor has the library
 * walk the tree into a seven-slot array, using sIncludes and sViewsWithIds to choose each view's
 * slot, and the private constructor casts those slots into the parent fields. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each handle this object's mask and
 * then forward to layoutManageMedia. A change reported by that child sets bit 0x1.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentAddLogoBindingImpl extends FragmentAddLogoBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Under the root in slot 0, the included layout goes to slot 1; the last array holds that
        // layout's id, so a nested binding of that type is created for the slot.
        sIncludes.setIncludes(0, 
            new String[] {"layout_manage_media_permission"},
            new int[] {1},
            new int[] {2131558623});
        // Each entry maps a view id to a slot in the bindings array; for example, id 2131363125
        // goes to slot 2, which the private constructor casts to AppCompatTextView and passes as
        // tvCancel.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363125, 2);
        sViewsWithIds.put(2131362921, 3);
        sViewsWithIds.put(2131363160, 4);
        sViewsWithIds.put(2131362107, 5);
        sViewsWithIds.put(2131361942, 6);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAddLogoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentAddLogoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, one observed field watched as localFieldId 0. Casts
        // follow the parent constructor's parameter order, not slot order: slot 6 becomes
        // animationView and slot 5 becomes cslLoading.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.dalvenix.mojoo.databinding.LayoutManageMediaPermissionBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Links the nested binding to this one, so a rebind the child requests is routed through
        // this parent instead of being scheduled on its own.
        setContainedBinding(this.layoutManageMedia);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // setTag(null) clears the tag the layout left on the root, and setRootTag then stores this
        // binding on the root so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the nested binding is executed
        // once even though this binding has no variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by the general 0x2 bit;
                // only a nonzero mask matters to hasPendingBindings.
                mDirtyFlags = 0x2L;
        }
        layoutManageMedia.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested binding counts as pending here even when this object's own
        // mask is 0.
        if (layoutManageMedia.hasPendingBindings()) {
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
        // Forwarded so the nested binding observes the same lifecycle as its parent.
        layoutManageMedia.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the nested binding, so the object is cast to that type; every
                // other id falls through and reports no change.
                return onChangeLayoutManageMedia((com.dalvenix.mojoo.databinding.LayoutManageMediaPermissionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutManageMedia(LayoutManageMediaPermissionBinding LayoutManageMedia, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR keeps any bit already set; any fieldId other than 0 returns false and
                    // leaves the mask alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the child runs, so a bit set while the child executes
            // stays set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutManageMedia);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutManageMedia
        flag 1 (0x2L): null
    flag mapping end*/
}
