/*
 * Sets MainActivity.mPrefs from a SharedPreferences provider. The constructor or create stores the
 * provider; injectMembers fetches an instance on each call and passes it to the static
 * injectMPrefs, which writes the field directly, so that field cannot be private.
 */
package com.dalvenix.mojoo.ui.main;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedPreferences> mPrefsProvider;

  public MainActivity_MembersInjector(Provider<SharedPreferences> mPrefsProvider) {
    this.mPrefsProvider = mPrefsProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharedPreferences> mPrefsProvider) {
    return new MainActivity_MembersInjector(mPrefsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is queried on every call, so whether the same preferences object is reused
    // depends on how it is bound.
    injectMPrefs(instance, mPrefsProvider.get());
  }

  @InjectedFieldSignature("com.dalvenix.mojoo.ui.main.MainActivity.mPrefs")
  public static void injectMPrefs(MainActivity instance, SharedPreferences mPrefs) {
    instance.mPrefs = mPrefs;
  }
}
