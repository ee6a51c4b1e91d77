/*
 * Joins the fragment_select_text_styles root, an included header binding and rvTextStyle into one
 * binding. mapBindings fills three slots: the root, the header's child binding and the
 * RecyclerView. The header is then registered as a contained binding and watched as local field 0.
 * Every operation also covers the header: invalidation, pending checks, lifecycle owner and
 * executeBindings all forward to llHeader. A change to the header sets bit 0x1, and invalidateAll
 * sets bit 0x2.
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

public class FragmentSelectTextStylesBindingImpl extends FragmentSelectTextStylesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 3 slots. setIncludes(0, ...) declares that the root view, at index 0,
        // contains one include tagged layout_header whose binding goes to slot 1 and is built from
        // R.layout.layout_header.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"layout_header"},
            new int[] {1},
            new int[] {com.dalvenix.mojoo.R.layout.layout_header});
        sViewsWithIds = new SparseIntArray();
        // Only rvTextStyle is found by id. It takes slot 2, after the header's slot.
        sViewsWithIds.put(R.id.rvTextStyle, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSelectTextStylesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 3 covers the root, the included header and rvTextStyle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentSelectTextStylesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the header binding, which onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (com.dalvenix.mojoo.databinding.LayoutHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes llHeader a child of this binding so a change inside it reaches onFieldChange here
        // as local field 0.
        setContainedBinding(this.llHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The header has its own flags, so it is
                // invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        llHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts as pending here. A caller checking this binding
        // therefore waits for the header too.
        if (llHeader.hasPendingBindings()) {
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
        // The owner is forwarded so the header follows the same lifecycle as this binding.
        llHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the header. Any other id falls through and returns false, so no
                // rebind is scheduled.
                return onChangeLlHeader((com.dalvenix.mojoo.databinding.LayoutHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlHeader(com.dalvenix.mojoo.databinding.LayoutHeaderBinding LlHeader, int fieldId) {
        // Field id 0 stands for a change to the whole header object. The 0x1 bit records it, and
        // returning true lets the base class schedule a rebind. Other field ids return false and
        // set nothing.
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
        // Runs the header's pending bindings after this binding's flags are cleared, so one
        // executeBindings call on this binding updates both.
        executeBindingsOn(llHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
