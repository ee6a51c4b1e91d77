/*
 * Supplies the concrete binding for the text edit layout, which has no variables, so the class
 * only wires views and tracks a dirty flag. Static init numbers twelve view ids, and the public
 * constructor has mapBindings fill a 13-slot array from the inflated tree. The private constructor
 * then casts each slot into the order the abstract constructor declares. invalidateAll sets the
 * flag and asks for a rebind, executeBindings clears it, and hasPendingBindings reads it under the
 * same lock.
 */
package com.dalvenix.mojoo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.js.seekbar.TimeDelayTextSeekBar;

public class ViewEditTextBindingImpl extends ViewEditTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the ids take slots 1 to 12.
        sViewsWithIds.put(R.id.llEdit, 1);
        sViewsWithIds.put(R.id.backToMain, 2);
        sViewsWithIds.put(R.id.rvListEdit, 3);
        sViewsWithIds.put(R.id.csSeekBar, 4);
        sViewsWithIds.put(R.id.layoutSettingTimeDelay, 5);
        sViewsWithIds.put(R.id.tvTimeDelay, 6);
        sViewsWithIds.put(R.id.timeDelayTextSeekBar, 7);
        sViewsWithIds.put(R.id.guideline, 8);
        sViewsWithIds.put(R.id.sbSize1, 9);
        sViewsWithIds.put(R.id.sbSize, 10);
        sViewsWithIds.put(R.id.textViewSize, 11);
        sViewsWithIds.put(R.id.rcvEditText, 12);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * -1 marks everything as pending before invalidateAll narrows it to the single bit 1.
     */
    private long mDirtyFlags = -1L;
    public ViewEditTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ViewEditTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parameter list. backToMain from slot 2 comes first and
        // llEdit from slot 1 fifth, while sbSize from slot 10 comes before sbSize1 from slot 9.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (Guideline) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[12]
            , (RecyclerView) bindings[3]
            , (SeekBar) bindings[10]
            , (SeekBar) bindings[9]
            , (AppCompatTextView) bindings[11]
            , (TimeDelayTextSeekBar) bindings[7]
            , (AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is used because there are no variables to track separately.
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
        // Returns true for any id without storing a value.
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
            // No view is written here; clearing the flag is what makes hasPendingBindings report
            // false.
            mDirtyFlags = 0;
        }
    }
}
