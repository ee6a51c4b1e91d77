/*
 * Declares the Hilt entry point, installed in the fragment component, through which a
 * SplashFragment has its injected fields filled in.
 */
package com.dalvenix.mojoo.ui.main.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SplashFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface SplashFragment_GeneratedInjector {
  void injectSplashFragment(SplashFragment splashFragment);
}
