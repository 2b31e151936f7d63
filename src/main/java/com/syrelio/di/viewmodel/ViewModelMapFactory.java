package com.syrelio.di.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import m.a.d;

/**
 * Each get() creates a new ViewModelFactory holding the whole class-to-creator map fetched from
 * the provider at that moment.
 */
public final class ViewModelMapFactory implements d<ViewModelFactory> {

  private final o.a.a<Map<Class<? extends ViewModel>, o.a.a<ViewModel>>> provider;

  public ViewModelMapFactory(o.a.a<Map<Class<? extends ViewModel>, o.a.a<ViewModel>>> provider) {
    this.provider = provider;
  }

  public static ViewModelMapFactory create(o.a.a<Map<Class<? extends ViewModel>, o.a.a<ViewModel>>> provider) {
    return new ViewModelMapFactory(provider);
  }

  /**
   * The map is handed over as given, and no entries are added or checked here.
   */
  public static ViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, o.a.a<ViewModel>> creators) {
    return new ViewModelFactory(creators);
  }

  @Override
  public ViewModelFactory get() {
    return newInstance(provider.get());
  }
}
