/*
 * Base for dialog fragments that inflate a data-binding layout chosen by getLayoutId and hand the
 * view to onCreatedView. It also fetches the activity-scoped MainViewModel, so the dialog shares
 * state with the host and its fragments.
 */
package com.dalvenix.mojoo.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.dalvenix.mojoo.ui.main.MainViewModel;

public abstract class BaseBindingDialogFragment<B extends ViewDataBinding, T> extends BaseDialogFragment {
    public B binding;
    public MainViewModel mainViewModel;

    public abstract int getLayoutId();

    public abstract void onCreatedView(View view, Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false, since the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreatedView(view, savedInstanceState);
        // Assigned only after onCreatedView returns, so mainViewModel is not yet set by this
        // method when onCreatedView runs.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    }

}
