/*
 * Looks up the twelve views of view_edit_music once, by id, and fills the parent's fields from
 * them; no expression or variable ever updates them again. A dirty flag of one bit records whether
 * a rebind is pending. The constructor raises it through invalidateAll, which also requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it. Every read and write of
 * the flag takes the lock on this, so a check on one thread sees a clear made on another.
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

public class ViewEditMusicBindingImpl extends ViewEditMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 of the bindings array holds the root ConstraintLayout.
        // For example, R.id.sbSize lands in slot 8 and is passed on as the AppCompatSeekBar field
        // sbSize.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backToMain, 1);
        sViewsWithIds.put(R.id.btnNextMusic, 2);
        sViewsWithIds.put(R.id.btnPreMusic, 3);
        sViewsWithIds.put(R.id.csSeekBar, 4);
        sViewsWithIds.put(R.id.rcvCategoryMusic, 5);
        sViewsWithIds.put(R.id.rcvMusic, 6);
        sViewsWithIds.put(R.id.rvListEdit, 7);
        sViewsWithIds.put(R.id.sbSize, 8);
        sViewsWithIds.put(R.id.textViewSize, 9);
        sViewsWithIds.put(R.id.tvDoNotUseMusic, 10);
        sViewsWithIds.put(R.id.tvDurationAnimation, 11);
        sViewsWithIds.put(R.id.tvNameMusic, 12);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ViewEditMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 is the root plus the twelve ids, one more than the highest slot, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ViewEditMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observables are tracked. The casts follow the slot numbers
        // above, so changing an id's slot means changing its position here too.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind right away; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces whatever the flag held, including the all-ones starting value, with the
                // single bit 0x1.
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
        // The layout has no variables, so the value is dropped and true is still returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, no field change can mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is the whole rebind here, since no view value depends on data.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
