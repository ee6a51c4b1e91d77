/*
 * Field injector for AllMusicFragment: injectMembers first sets the base class's mPrefs through
 * BaseFragment_MembersInjector, then sets mTinyDB, calling get once on each provider per call.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import android.content.SharedPreferences;

import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AllMusicFragment_MembersInjector implements MembersInjector<AllMusicFragment> {
  private final Provider<SharedPreferences> mPrefsProvider;

  private final Provider<TinyDB> mTinyDBProvider;

  public AllMusicFragment_MembersInjector(Provider<SharedPreferences> mPrefsProvider,
      Provider<TinyDB> mTinyDBProvider) {
    this.mPrefsProvider = mPrefsProvider;
    this.mTinyDBProvider = mTinyDBProvider;
  }

  /**
   * create and the constructor only store the providers; nothing is fetched until injectMembers
   * runs.
   */
  public static MembersInjector<AllMusicFragment> create(
      Provider<SharedPreferences> mPrefsProvider, Provider<TinyDB> mTinyDBProvider) {
    return new AllMusicFragment_MembersInjector(mPrefsProvider, mTinyDBProvider);
  }

  @Override
  public void injectMembers(AllMusicFragment instance) {
    BaseFragment_MembersInjector.injectMPrefs(instance, mPrefsProvider.get());
    injectMTinyDB(instance, mTinyDBProvider.get());
  }

  @InjectedFieldSignature("com.dalvenix.mojoo.ui.main.allmusic.AllMusicFragment.mTinyDB")
  public static void injectMTinyDB(AllMusicFragment instance, TinyDB mTinyDB) {
    instance.mTinyDB = mTinyDB;
  }
}
