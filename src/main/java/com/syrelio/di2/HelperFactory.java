package com.syrelio.di2;

import com.syrelio.repository.local.TextCodec;

/**
 * Each get() builds a new SoundRepositoryImpl around the TextCodec the provider supplies at call
 * time.
 */
public final class HelperFactory implements m.a.d<SoundRepositoryImpl> {

  private final o.a.a<TextCodec> provider;

  public HelperFactory(o.a.a<TextCodec> provider) {
    this.provider = provider;
  }

  public static HelperFactory create(o.a.a<TextCodec> provider) {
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
