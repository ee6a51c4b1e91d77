/*
 * Concrete binding for layout_edit_timeline_view that owns a child binding for the included
 * layout_play and forwards its own lifecycle calls to it. The constructor maps the tree into three
 * slots, registers the child, tags the root and invalidates everything. State is split across two
 * bits of mDirtyFlags: 0x2 for this binding's own invalidation and 0x1 for changes reported by the
 * child, both guarded by this object's lock. invalidateAll, hasPendingBindings, executeBindings
 * and setLifecycleOwner each act on the child as well as on this binding.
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

import com.dalvenix.mojoo.BR;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.timeline.timeline.TimeLineView;

public class LayoutEditTimelineViewBindingImpl extends LayoutEditTimelineViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, slot 1 the layout_play include declared under that root, slot 2 the
        // view found through the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"layout_play"},
                new int[]{1}, new int[]{R.layout.layout_play});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362952, 2);
    }

    public LayoutEditTimelineViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutEditTimelineViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for layoutPlay, matching the flag mapping
        // above onFieldChange.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (LayoutPlayBinding) bindings[1]
                , (TimeLineView) bindings[2]);
        this.container.setTag(null);
        // Marks layoutPlay as contained in this binding, and onFieldChange routes local field 0 to
        // it.
        setContainedBinding(this.layoutPlay);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stays apart from bit 0x1, which onChangeLayoutPlay sets; the child is
            // invalidated too, so both trees rebind.
            mDirtyFlags = 0x2L;
        }
        layoutPlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here even when this binding's own flags are
        // zero.
        if (layoutPlay.hasPendingBindings()) {
            return true;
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
            mDirtyFlags = 0;
        }
        // The child executes through this binding, so one rebind here also refreshes the included
        // layout.
        executeBindingsOn(layoutPlay);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included layout observes the same lifecycle.
        layoutPlay.setLifecycleOwner(lifecycleOwner);
    }

    /** flag mapping
     flag 0 (0x1L): layoutPlay
     flag mapping end*/
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutPlay((LayoutPlayBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutPlay(LayoutPlayBinding LayoutPlay, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks bit 0x1; after invalidateAll (0x2) such a change
            // leaves 0x3, and any other fieldId returns false without marking anything.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
}
