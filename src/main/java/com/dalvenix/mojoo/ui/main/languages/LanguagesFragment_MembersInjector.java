/*
 * Dagger members injector that fills the SharedPreferences fields of a LanguagesFragment.
 * injectMembers takes one instance from each provider and writes the base-class field before the
 * subclass field.
 */
package com.dalvenix.mojoo.ui.main.languages;

import android.content.SharedPreferences;

import com.dalvenix.mojoo.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class LanguagesFragment_MembersInjector implements MembersInjector<LanguagesFragment> {
  // Supplies the value for the inherited BaseFragment field.
  private final Provider<SharedPreferences> mPrefsProvider;

  // Supplies the value for the mPrefs field declared in LanguagesFragment, as named in the
  // signature below.
  private final Provider<SharedPreferences> mPrefsProvider2;

  public LanguagesFragment_MembersInjector(Provider<SharedPreferences> mPrefsProvider,
      Provider<SharedPreferences> mPrefsProvider2) {
    this.mPrefsProvider = mPrefsProvider;
    this.mPrefsProvider2 = mPrefsProvider2;
  }

  public static MembersInjector<LanguagesFragment> create(
      Provider<SharedPreferences> mPrefsProvider, Provider<SharedPreferences> mPrefsProvider2) {
    return new LanguagesFragment_MembersInjector(mPrefsProvider, mPrefsProvider2);
  }

  @Override
  public void injectMembers(LanguagesFragment instance) {
    // The inherited field is written first, then the subclass field; each provider's get() runs
    // once per call.
    BaseFragment_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    injectMPrefs(instance, mPrefsProvider2.get());
  }

  @InjectedFieldSignature("com.dalvenix.mojoo.ui.main.languages.LanguagesFragment.mPrefs")
  public static void injectMPrefs(LanguagesFragment instance, SharedPreferences mPrefs) {
    // Plain field assignment, so mPrefs must be visible from this package.
    instance.mPrefs = mPrefs;
  }
}
