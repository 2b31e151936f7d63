/*
 * Turns a map from ViewModel class to the Provider that creates it into a ViewModelFactory. The
 * map comes from a Provider that is read on each get(), so ViewModelFactory receives whatever map
 * that provider returns at that moment.
 */
package com.syrelio.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelMapFactory implements Factory<ViewModelFactory> {

  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider;

  public ViewModelMapFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
    this.provider = provider;
  }

  public static ViewModelMapFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> provider) {
    return new ViewModelMapFactory(provider);
  }

  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ViewModelFactory(creators);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(provider.get());
  }
}
