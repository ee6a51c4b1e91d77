/*
 * Concrete binding for view_edit_timer that locates its four views once and keeps one dirty bit
 * while writing no values to them. mapBindings fills a four-slot array from the root and the id
 * table, and the constructor casts each slot to its field. invalidateAll sets the flag and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it, all under this
 * object's lock.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ViewEditTimerBindingImpl extends ViewEditTimerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Each id maps to its slot in the bindings array; slot 0 is the root itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362989, 1);
        sViewsWithIds.put(2131363028, 2);
        sViewsWithIds.put(2131362804, 3);
    }

    public ViewEditTimerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewEditTimerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the id table: slot 3 becomes sbTimer, slot 2 tvCurrentTime and slot 1
        // tvDuration.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (SeekBar) bindings[3]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[1]);
        this.container.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, turning the all-ones flag into 0x1 and requesting a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Clearing the flag is the whole job; no view receives a value.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed change ever marks this binding dirty.
        return false;
    }

}
