/*
 * Dagger members injector for BaseFragment: it takes a SharedPreferences provider and, on each
 * injectMembers call, assigns the provider's value to the package-private mPrefs field. The static
 * injectMPrefs does that assignment and can be called directly with any instance.
 */
package com.dalvenix.mojoo.ui.base;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<SharedPreferences> mPrefsProvider;

  public BaseFragment_MembersInjector(Provider<SharedPreferences> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<SharedPreferences> mPrefsProvider) {
    return new BaseFragment_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Gets a value from the provider on every call; whether it is the same object depends on the
    // provider's binding.
    injectMPrefs(instance, mPrefsProvider.get());
  }

  @InjectedFieldSignature("com.dalvenix.mojoo.ui.base.BaseFragment.mPrefs")
  public static void injectMPrefs(BaseFragment instance, SharedPreferences mPrefs) {
    instance.mPrefs = mPrefs;
  }
}
