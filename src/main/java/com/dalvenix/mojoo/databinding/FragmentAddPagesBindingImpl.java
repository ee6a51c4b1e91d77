/*
 * Concrete binding for the header-and-lists layout, mapping fourteen tree positions into the
 * parent's fields and keeping a bit mask of pending work. The public constructor asks the library
 * to collect views into an array by the slots in sIncludes and sViewsWithIds. The private
 * constructor casts each slot into the matching parent parameter and links the nested header
 * binding. Invalidation, pending checks, lifecycle and execution each handle this object's mask
 * first and then forward to llHeader. A change the header reports with fieldId 0 sets bit 0x1.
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

public class FragmentAddPagesBindingImpl extends FragmentAddPagesBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The included header takes slot 1 beneath the root in slot 0; the final array names the
        // layout id used to create that nested binding.
        sIncludes.setIncludes(0, 
            new String[] {"layout_header"},
            new int[] {1},
            new int[] {2131558617});
        // Twelve view ids go to slots 2 through 13. For example, 2131362096 goes to slot 2 and
        // becomes coordinator. Id 2131361942 lands in slot 13 here but in slot 6 in the logo
        // layout, so slots are local to each layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362096, 2);
        sViewsWithIds.put(2131361945, 3);
        sViewsWithIds.put(2131362075, 4);
        sViewsWithIds.put(2131363104, 5);
        sViewsWithIds.put(2131362924, 6);
        sViewsWithIds.put(2131363175, 7);
        sViewsWithIds.put(2131362914, 8);
        sViewsWithIds.put(2131362869, 9);
        sViewsWithIds.put(2131363160, 10);
        sViewsWithIds.put(2131362103, 11);
        sViewsWithIds.put(2131361998, 12);
        sViewsWithIds.put(2131361942, 13);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentAddPagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 14 is the root, the include and the twelve mapped ids; a view found under an
        // unlisted id gets no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentAddPagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the header binding as localFieldId 0. Casts follow the parent's
        // parameter order: slot 13 is animationView, slot 3 appBar and slot 12 bg.
        super(bindingComponent, root, 1
            , (android.widget.ProgressBar) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.view.View) bindings[12]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.dalvenix.mojoo.databinding.LayoutHeaderBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Links the header binding to this one so its rebind requests go through this parent.
        setContainedBinding(this.llHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root tag is cleared, this binding is stored on the root view so bind can
        // return it for the same view.
        setRootTag(root);
        // Makes the first pass run and reach the header binding even though this binding holds no
        // variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the general bit 0x2 instead of adding to it;
                // hasPendingBindings only tests for nonzero.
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
        // Pending header work also counts as pending for this binding.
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
        // The header is given the same lifecycle owner so both observe the same lifecycle.
        llHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists, so any other id is reported as no change.
                return onChangeLlHeader((com.dalvenix.mojoo.databinding.LayoutHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlHeader(LayoutHeaderBinding LlHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets bit 0x1 without clearing others; a fieldId other than 0 changes nothing
                    // and returns false.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared before the header executes, so a bit set during that call survives into the
            // next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(llHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
