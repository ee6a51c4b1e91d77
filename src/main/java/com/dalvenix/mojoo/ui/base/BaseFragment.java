/*
 * Hilt-injectable fragment base holding the injected SharedPreferences for subclasses.
 */
package com.dalvenix.mojoo.ui.base;

import android.content.SharedPreferences;


import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public abstract class BaseFragment extends Hilt_BaseFragment {

    @Inject
    SharedPreferences mPrefs;

}
