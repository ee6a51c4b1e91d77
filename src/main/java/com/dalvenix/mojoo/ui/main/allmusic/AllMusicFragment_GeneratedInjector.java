/*
 * Hilt entry point in the fragment component; calling injectAllMusicFragment fills the fragment's
 * injected fields, including mTinyDB.
 */
package com.dalvenix.mojoo.ui.main.allmusic;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = AllMusicFragment.class
)
public interface AllMusicFragment_GeneratedInjector {
    void injectAllMusicFragment(AllMusicFragment allMusicFragment);
}
