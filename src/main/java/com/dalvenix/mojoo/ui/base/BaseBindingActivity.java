package com.dalvenix.mojoo.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

/**
 * Base activity with data binding and an activity-scoped ViewModel VM. The layout is bound and the
 * view model created in onCreate, then setupView and setupData run, in that order.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {
    public B binding;
    public VM viewModel;

    public abstract Class<VM> getViewModel();

    public abstract int getLayoutId();

    public abstract void setupView(Bundle savedInstanceState);

    public abstract void setupData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(getViewModel());
        setupView(savedInstanceState);
        setupData();
    }

    /**
     * Navigates with the NavController of the host view, with the same fades as
     * BaseBindingFragment.navigateScreen.
     */
    public void navigateScreen(Bundle bundle, View navHostView, int id) {
        NavOptions.Builder builder = new NavOptions.Builder();
        builder.setEnterAnim(android.R.anim.fade_in).setExitAnim(android.R.anim.fade_out)
                .setPopEnterAnim(android.R.anim.fade_in).setPopExitAnim(2130772023);
        Navigation.findNavController(navHostView).navigate(id, bundle, builder.build());
    }
}
