/*
 * Fills an IntroFragment's injected fields from two SharedPreferences providers: the first goes to
 * the field set by the base fragment injector, the second to IntroFragment's own mPrefs. create is
 * the static entry that builds the injector, and injectMembers does the work each time a fragment
 * is injected.
 */
package com.dalvenix.mojoo.ui.main.intro;

import android.content.SharedPreferences;

import com.dalvenix.mojoo.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  private final Provider<SharedPreferences> mPrefsProvider;

  private final Provider<SharedPreferences> mPrefsProvider2;

  public IntroFragment_MembersInjector(Provider<SharedPreferences> mPrefsProvider,
      Provider<SharedPreferences> mPrefsProvider2) {
    this.mPrefsProvider = mPrefsProvider;
    this.mPrefsProvider2 = mPrefsProvider2;
  }

  public static MembersInjector<IntroFragment> create(Provider<SharedPreferences> mPrefsProvider,
      Provider<SharedPreferences> mPrefsProvider2) {
    return new IntroFragment_MembersInjector(mPrefsProvider, mPrefsProvider2);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // The base class field is set first, then the subclass field, each from its own provider; both
    // providers are queried on every injection.
    BaseFragment_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    injectMPrefs(instance, mPrefsProvider2.get());
  }

  @InjectedFieldSignature("com.dalvenix.mojoo.ui.main.intro.IntroFragment.mPrefs")
  public static void injectMPrefs(IntroFragment instance, SharedPreferences mPrefs) {
    instance.mPrefs = mPrefs;
  }
}
