/*
 * Produces a SoundRepositoryImpl that wraps a TextCodec. The codec provider is held from
 * construction and queried once per get(), and newInstance builds a new repository around whatever
 * codec it returns.
 */
package com.syrelio.di2;

import com.syrelio.repository.local.TextCodec;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HelperFactory implements Factory<SoundRepositoryImpl> {

  private final Provider<TextCodec> provider;

  public HelperFactory(Provider<TextCodec> provider) {
    this.provider = provider;
  }

  public static HelperFactory create(Provider<TextCodec> provider) {
    return new HelperFactory(provider);
  }

  public static SoundRepositoryImpl newInstance(TextCodec textCodec) {
    return new SoundRepositoryImpl(textCodec);
  }

  @Override
  public SoundRepositoryImpl get() {
    return newInstance(provider.get());
  }
}
