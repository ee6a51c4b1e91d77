/*
 * Builds the concrete binding for item_template by mapping its twelve id-bearing views into an
 * array and handing them to the parent constructor. mapBindings fills indexes 1 to 12 from the id
 * table in the static block, with the root at index 0. The constructor then tags the root and
 * calls invalidateAll, which sets one dirty bit and requests a rebind. With no variables or
 * expressions, executeBindings only clears that bit.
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

public class ItemTemplateBindingImpl extends ItemTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other binding layouts.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own array slot; for example, R.id.imgClickDefault maps to 12, so
        // bindings[12] becomes the imgClickDefault field.
        sViewsWithIds.put(R.id.rllTemplate, 1);
        sViewsWithIds.put(R.id.templateView, 2);
        sViewsWithIds.put(R.id.click, 3);
        sViewsWithIds.put(R.id.imgNew, 4);
        sViewsWithIds.put(R.id.ivIsPro, 5);
        sViewsWithIds.put(R.id.ivMultiMusic, 6);
        sViewsWithIds.put(R.id.ivReward, 7);
        sViewsWithIds.put(R.id.ivVideoTemplate, 8);
        sViewsWithIds.put(R.id.progressAudio, 9);
        sViewsWithIds.put(R.id.tvMultiImage, 10);
        sViewsWithIds.put(R.id.rllTemplateDefault, 11);
        sViewsWithIds.put(R.id.imgClickDefault, 12);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemTemplateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 13 is the twelve ids above plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemTemplateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class declared in the layout at that id; a mismatch throws
        // ClassCastException here during construction.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.dalvenix.mojoo.feature.template.TemplateView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then attaches this binding to the root view
        // for later lookup.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with one bit, which is the only flag this
                // binding uses.
                mDirtyFlags = 0x1L;
        }
        // Asks the library to run the pending bindings later instead of doing the work
        // immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as set even though none is stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 no observable fields are tracked, so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps a concurrent invalidate from
            // being lost between read and write.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
