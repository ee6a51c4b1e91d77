/*
 * Concrete binding for the list layout that only maps views and tracks a single dirty bit. The
 * layout has no included layouts, so there is no nested binding, no observed field, and the local
 * field count is 0. The public constructor collects eleven slots through sViewsWithIds, and the
 * private constructor casts them into the parent's fields. Invalidation sets bit 0x1 and schedules
 * a rebind; execution clears the mask and binds nothing.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class FragmentAllMusicBindingImpl extends FragmentAllMusicBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts, so no slot holds a nested binding.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ten ids go to slots 1 through 10; for example, 2131363230 goes to slot 1, which is cast
        // to TextView and passed as tvTurnOnInternet.
        sViewsWithIds.put(2131363230, 1);
        sViewsWithIds.put(2131363213, 2);
        sViewsWithIds.put(2131362107, 3);
        sViewsWithIds.put(2131361998, 4);
        sViewsWithIds.put(2131361942, 5);
        sViewsWithIds.put(2131363169, 6);
        sViewsWithIds.put(2131362922, 7);
        sViewsWithIds.put(2131361945, 8);
        sViewsWithIds.put(2131363104, 9);
        sViewsWithIds.put(2131362929, 10);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAllMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root in slot 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentAllMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed. Casts follow the parent's parameter order:
        // slot 5 becomes animationView, slot 8 appBar and slot 3 cslLoading.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[5]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the mask and schedules the first pass, which only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the mask is all this pass does, so hasPendingBindings returns false
            // afterward until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
