/*
 * Dagger factory for SelectPhotoViewModel. create returns one shared factory, and every get builds
 * a new view model through the no-argument constructor.
 */
package com.dalvenix.mojoo.ui.main.select_photo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SelectPhotoViewModel_Factory implements Factory<SelectPhotoViewModel> {
  @Override
  public SelectPhotoViewModel get() {
    return newInstance();
  }

  public static SelectPhotoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SelectPhotoViewModel newInstance() {
    return new SelectPhotoViewModel();
  }

  /**
   * The holder class is initialized on first access to INSTANCE, so the shared factory is built
   * lazily and only once.
   */
  public static final class InstanceHolder {
    public static final SelectPhotoViewModel_Factory INSTANCE = new SelectPhotoViewModel_Factory();
  }
}
