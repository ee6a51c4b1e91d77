/*
 * Concrete binding for item_cut_audio that finds its child views once and tracks a single dirty
 * bit while writing no values to those views. The constructor lets mapBindings walk the root into
 * a six-slot array, placing views by the id table, then casts each slot to its field type.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's own
 * lock: invalidation sets it, executing clears it.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import linc.com.amplituda.trim.TrimAudioView;

public class ItemCutAudioBindingImpl extends ItemCutAudioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Maps each view id to the array slot mapBindings fills for it; slot 0 is left for the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362974, 1);
        sViewsWithIds.put(2131362726, 2);
        sViewsWithIds.put(2131363050, 3);
        sViewsWithIds.put(2131363018, 4);
        sViewsWithIds.put(2131363041, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemCutAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemCutAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the id table, not field order: slot 2 becomes progress, slot 1
        // trimAudioBar, and slots 5, 3 and 4 the three text views.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (TrimAudioView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag marks the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so mDirtyFlags goes from all ones to 0x1 and a rebind
        // is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no value is written to any view here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed (the count passed to super is 0), so no change ever marks
        // this binding dirty.
        return false;
    }

}
