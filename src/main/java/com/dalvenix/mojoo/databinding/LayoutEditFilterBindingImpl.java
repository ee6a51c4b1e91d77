/*
 * Builds the concrete binding for layout_edit_filter. A static table assigns an array slot to each
 * id-bearing view and to the include, mapBindings walks the root once to fill that array, and the
 * constructor hands the slots to the parent fields. A long of dirty bits tracks pending work:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it and forwards to the
 * nested item_transition binding. Lifecycle owner, invalidation and pending checks are all passed
 * on to that nested binding, so both stay in step.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dalvenix.mojoo.R;

public class LayoutEditFilterBindingImpl extends LayoutEditFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots in total: 0 is the root, 1 is the included binding, and 2 to 5 are the views
        // with ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include of item_transition inside the root view (slot 0) is bound into slot 1 as a
        // separate binding.
        sIncludes.setIncludes(0,
            new String[] {"item_transition"},
            new int[] {1},
            new int[] {com.dalvenix.mojoo.R.layout.item_transition});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backToMain, 2);
        sViewsWithIds.put(R.id.rvEdit, 3);
        sViewsWithIds.put(R.id.sbSize, 4);
        sViewsWithIds.put(R.id.tvValue, 5);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutEditFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings has to run before the private constructor, because every field is read from
        // the array it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutEditFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field id 0, which onFieldChange routes to layoutDelete.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.dalvenix.mojoo.databinding.ItemTransitionBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read from the root. setRootTag then stores this binding
        // on the root so a later bind call finds it.
        this.mboundView0.setTag(null);
        // Links layoutDelete to this binding, so rebind requests from the include are routed
        // through this one.
        setContainedBinding(this.layoutDelete);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 in the mapping below; flag 0 is kept for changes to layoutDelete.
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, since executeBindings only runs its pending
        // work.
        layoutDelete.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts as pending here.
        if (layoutDelete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored; the call reports true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutDelete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists. Any other id is reported as unhandled.
                return onChangeLayoutDelete((com.dalvenix.mojoo.databinding.ItemTransitionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutDelete(com.dalvenix.mojoo.databinding.ItemTransitionBinding LayoutDelete, int fieldId) {
        // Only fieldId 0 sets flag 0 (0x1). Other field ids leave the flags alone and return
        // false.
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
        synchronized(this) {
            // The flags are cleared under the lock before the work runs, so a change that arrives
            // during the run sets them again.
            mDirtyFlags = 0;
        }
        // Runs the pending bindings of the included layout. This layout has no expressions of its
        // own.
        executeBindingsOn(layoutDelete);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutDelete
        flag 1 (0x2L): null
    flag mapping end*/
}
