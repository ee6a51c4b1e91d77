/*
 * The fragment inflates its own data binding by hand, because it does not extend the app's binding
 * base, and loads the policy page into a WebView. The back arrow and the system back key both go
 * through onPolicyViewClick, so either way the message is posted and the screen is popped.
 */
package com.dalvenix.mojoo.ui.main.policy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.databinding.FragmentPolicyBinding;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

/**
 * The privacy policy, opened from Settings and from the purchase dialog. Leaving it posts
 * BACK_FROM_POLICY, so a purchase dialog left open behind it can be dismissed again.
 */
@AndroidEntryPoint
public class PolicyFragment extends Hilt_PolicyFragment {
    private FragmentPolicyBinding binding;

    /**
     * Enabled from the start; it is added with the view lifecycle owner, so it stops catching back
     * presses once the view is destroyed.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Routes the system back key through the same path as the arrow, so it also posts the
            // event before popping.
            onPolicyViewClick(PolicyFragment.this, binding.imgBack);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_policy, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
        binding.imgBack.setOnClickListener(v -> onPolicyViewClick(this, v));
        // The address comes from a string resource, so it follows the app's resource
        // configuration.
        binding.webView.loadUrl(getString(R.string.link_policy));
    }

    public static void onPolicyViewClick(PolicyFragment fragment, View view) {
        // The message is posted on the default EventBus before the pop, so subscribers get it
        // while this screen is still on the stack.
        EventBus.getDefault().post(new Message("BACK_FROM_POLICY"));
        NavHostFragment.findNavController(fragment).popBackStack();
    }
}
