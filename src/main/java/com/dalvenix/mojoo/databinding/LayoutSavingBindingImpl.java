/*
 * Binds the saving layout's views to the fields of its base binding and tracks whether a rebind is
 * pending. The constructor maps the inflated tree into an eight-slot array, passes the typed views
 * to the base class, tags the root and requests a first rebind. One long, mDirtyFlags, is shared
 * by invalidateAll, hasPendingBindings and executeBindings under the instance lock. A nonzero
 * value means a rebind is pending, and executeBindings only clears it.
 */
package com.dalvenix.mojoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutSavingBindingImpl extends LayoutSavingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each key is a view id and each value is that view's slot in the bindings array. Slot 0
        // is the root, so these seven fill slots 1 to 7 and mapBindings is asked for 8.
        sViewsWithIds.put(2131362102, 1);
        sViewsWithIds.put(2131362457, 2);
        sViewsWithIds.put(2131362463, 3);
        sViewsWithIds.put(2131362857, 4);
        sViewsWithIds.put(2131363167, 5);
        sViewsWithIds.put(2131363136, 6);
        sViewsWithIds.put(2131362271, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSavingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutSavingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts pick slots by parameter position, not slot order: slot 1 is the
        // ConstraintLayout, slot 7 the TemplateViewMultiAds, then slots 3 and 2 for the two image
        // views in that order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.ads.nativetemplates.TemplateViewMultiAds) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last, so the first rebind is requested only after every view field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
