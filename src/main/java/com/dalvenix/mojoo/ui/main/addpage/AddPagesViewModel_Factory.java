/*
 * Dagger factory for AddPagesViewModel: get and newInstance build a new view model on each call
 * with its no-argument constructor, while create always returns one shared factory.
 */
package com.dalvenix.mojoo.ui.main.addpage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddPagesViewModel_Factory implements Factory<AddPagesViewModel> {
  @Override
  public AddPagesViewModel get() {
    return newInstance();
  }

  public static AddPagesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddPagesViewModel newInstance() {
    return new AddPagesViewModel();
  }

  /**
   * The holder class creates the shared factory only when create first reads INSTANCE.
   */
  public static final class InstanceHolder {
    public static final AddPagesViewModel_Factory INSTANCE = new AddPagesViewModel_Factory();
  }
}
