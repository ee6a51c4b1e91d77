package com.dalvenix.mojoo.ui.base;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public abstract class BaseFragment extends Fragment {

    /**
     * Package-private so the generated injector can assign it. BaseBindingFragment reads "is_pro"
     * from it.
     */
    @Inject
    SharedPreferences mPrefs;

}
