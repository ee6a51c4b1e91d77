/*
 * Builds the select-photo binding from its root view. mapBindings fills thirteen slots: the root
 * at 0, the three includes at 1 to 3, and nine views with ids at 4 to 12. The private constructor
 * casts these into the base fields by position. The three included bindings are observed as local
 * fields, each with its own dirty bit, plus a full-invalidate bit 0x8. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings act on the flags first and then on
 * header, layoutManageMedia and layoutSelect, in that order.
 */
package com.dalvenix.mojoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentSelectPhotoBindingImpl extends FragmentSelectPhotoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // All three includes sit under slot 0 and take slots 1 to 3 in the order header, media
        // permission, clips select.
        sIncludes.setIncludes(0, 
            new String[] {"layout_header", "layout_manage_media_permission", "layout_clips_select"},
            new int[] {1, 2, 3},
            new int[] {com.dalvenix.mojoo.R.layout.layout_header, com.dalvenix.mojoo.R.layout.layout_manage_media_permission, com.dalvenix.mojoo.R.layout.layout_clips_select});
        // Keys here are literal integers rather than R.id references; each maps to a fixed slot
        // from 4 to 12 that the constructor casts by position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131363265, 4);
        sViewsWithIds.put(2131363262, 5);
        sViewsWithIds.put(2131363270, 6);
        sViewsWithIds.put(2131363264, 7);
        sViewsWithIds.put(2131363122, 8);
        sViewsWithIds.put(2131363160, 9);
        sViewsWithIds.put(2131362874, 10);
        sViewsWithIds.put(2131362911, 11);
        sViewsWithIds.put(2131362273, 12);
    }

    public FragmentSelectPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentSelectPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 covers the three included bindings. Slots are not in field order:
        // viewAll comes from slot 4 and view from slot 5, while frameLayoutAds takes the last
        // slot, 12.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.ads.nativetemplates.TemplateViewMultiAds) bindings[12]
            , (com.dalvenix.mojoo.databinding.LayoutHeaderBinding) bindings[1]
            , (com.dalvenix.mojoo.databinding.LayoutManageMediaPermissionBinding) bindings[2]
            , (com.dalvenix.mojoo.databinding.LayoutClipsSelectBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[6]
            );
        // The root is the container field itself, so its tag is cleared through that field rather
        // than through a separate root reference.
        this.container.setTag(null);
        setContainedBinding(this.header);
        setContainedBinding(this.layoutManageMedia);
        setContainedBinding(this.layoutSelect);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the bit after the three per-include bits.
                mDirtyFlags = 0x8L;
        }
        header.invalidateAll();
        layoutManageMedia.invalidateAll();
        layoutSelect.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in turn, and the first one with pending work ends the check.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (layoutManageMedia.hasPendingBindings()) {
            return true;
        }
        if (layoutSelect.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        layoutManageMedia.setLifecycleOwner(lifecycleOwner);
        layoutSelect.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids differ from slot order: layoutSelect is 1 and layoutManageMedia is 2,
        // though their slots are 3 and 2.
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((com.dalvenix.mojoo.databinding.LayoutHeaderBinding) object, fieldId);
            case 1 :
                return onChangeLayoutSelect((com.dalvenix.mojoo.databinding.LayoutClipsSelectBinding) object, fieldId);
            case 2 :
                return onChangeLayoutManageMedia((com.dalvenix.mojoo.databinding.LayoutManageMediaPermissionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(com.dalvenix.mojoo.databinding.LayoutHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSelect(com.dalvenix.mojoo.databinding.LayoutClipsSelectBinding LayoutSelect, int fieldId) {
        // Sets 0x2, the layoutSelect bit, matching localFieldId 1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutManageMedia(com.dalvenix.mojoo.databinding.LayoutManageMediaPermissionBinding LayoutManageMedia, int fieldId) {
        // Sets 0x4 for layoutManageMedia; for example, a whole-object change (fieldId 0) here
        // makes mDirtyFlags 0x4 if nothing else was pending.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the children run, so changes during execution set
            // fresh bits.
            mDirtyFlags = 0;
        }
        // Children run in slot order (header, then media permission, then clips select), which
        // differs from the flag order.
        executeBindingsOn(header);
        executeBindingsOn(layoutManageMedia);
        executeBindingsOn(layoutSelect);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): layoutSelect
        flag 2 (0x4L): layoutManageMedia
        flag 3 (0x8L): null
    flag mapping end*/
}
