/*
 * Connects the layout_edit_custom_view tree to its binding, including the nested binding for the
 * included layout_main_edit. One mapBindings walk creates that nested binding in slot 1 and
 * collects the root and five id'd views. The constructor registers the nested binding as observed
 * field 0 before the first invalidateAll. From then on, invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each forward to icMainEdit, and any change it reports sets
 * bit 0x1 so this binding rebinds too.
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

public class LayoutEditCustomViewBindingImpl extends LayoutEditCustomViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root is 0, the include 1, and the ids 2 to 6. setIncludes says the view
        // in slot 0 holds an include of layout_main_edit whose binding goes in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"layout_main_edit"},
            new int[] {1},
            new int[] {com.dalvenix.mojoo.R.layout.layout_main_edit});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backToMain, 2);
        sViewsWithIds.put(R.id.ivMute, 3);
        sViewsWithIds.put(R.id.ivPlay, 4);
        sViewsWithIds.put(R.id.layoutControl, 5);
        sViewsWithIds.put(R.id.sbTime, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutEditCustomViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutEditCustomViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, which setContainedBinding uses for icMainEdit as
        // local field 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.dalvenix.mojoo.databinding.LayoutMainEditBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must follow the super call, which assigns icMainEdit; this routes the nested binding's
        // change reports to onFieldChange.
        setContainedBinding(this.icMainEdit);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; bit 0x1 is left for changes reported by icMainEdit.
                mDirtyFlags = 0x2L;
        }
        icMainEdit.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts too, even when this binding's own flags are
        // clear.
        if (icMainEdit.hasPendingBindings()) {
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
        icMainEdit.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIcMainEdit((com.dalvenix.mojoo.databinding.LayoutMainEditBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcMainEdit(com.dalvenix.mojoo.databinding.LayoutMainEditBinding IcMainEdit, int fieldId) {
        // Field id 0 is BR._all, meaning the nested binding changed as a whole. For example, flags
        // of 0 become 0x1, hasPendingBindings turns true, and returning true requests a rebind.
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
            mDirtyFlags = 0;
        }
        // The nested binding's pending pass runs after this binding's flags are cleared, so both
        // settle in one call.
        executeBindingsOn(icMainEdit);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icMainEdit
        flag 1 (0x2L): null
    flag mapping end*/
}
