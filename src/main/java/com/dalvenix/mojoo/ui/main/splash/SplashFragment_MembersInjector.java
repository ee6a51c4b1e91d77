/*
 * Fills the SharedPreferences fields of a SplashFragment from two providers. The first provider's
 * value goes through BaseFragment_MembersInjector.injectMPrefs, the second into SplashFragment's
 * own mPrefs field.
 */
package com.dalvenix.mojoo.ui.main.splash;

import android.content.SharedPreferences;

import com.dalvenix.mojoo.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class SplashFragment_MembersInjector implements MembersInjector<SplashFragment> {
  private final Provider<SharedPreferences> mPrefsProvider;

  private final Provider<SharedPreferences> mPrefsProvider2;

  public SplashFragment_MembersInjector(Provider<SharedPreferences> mPrefsProvider,
      Provider<SharedPreferences> mPrefsProvider2) {
    this.mPrefsProvider = mPrefsProvider;
    this.mPrefsProvider2 = mPrefsProvider2;
  }

  /**
   * Only wraps the constructor; neither provider is called until injectMembers runs.
   */
  public static MembersInjector<SplashFragment> create(
      Provider<SharedPreferences> mPrefsProvider, Provider<SharedPreferences> mPrefsProvider2) {
    return new SplashFragment_MembersInjector(mPrefsProvider, mPrefsProvider2);
  }

  @Override
  public void injectMembers(SplashFragment instance) {
    // The base injector runs first, so SplashFragment's own field is set last.
    BaseFragment_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    injectMPrefs(instance, mPrefsProvider2.get());
  }

  @InjectedFieldSignature("com.dalvenix.mojoo.ui.main.splash.SplashFragment.mPrefs")
  public static void injectMPrefs(SplashFragment instance, SharedPreferences mPrefs) {
    // Direct field assignment from another class, which is why SplashFragment's mPrefs cannot be
    // private.
    instance.mPrefs = mPrefs;
  }
}
