/*
 * Lets the dependency graph obtain the OkHttpClient. get reads a Context and a KeyValueStore from
 * the providers on each call and passes them, with the stored NetworkProvider, to
 * provideHttpClient. That static method calls createHttpClient and stops a null client with a
 * NullPointerException, so no injected class receives null.
 */
package base.lib.lifx.di;

import android.content.Context;

import app.qualeno.network.NetworkProvider;

import com.syrelio.repository.local.KeyValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttpClient NetworkProvider.createHttpClient builds from the context and the store
 * that holds the LIFX token.
 */
public final class HttpClientFactory implements Factory<OkHttpClient> {

  private final NetworkProvider module;

  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  public HttpClientFactory(NetworkProvider module, Provider<Context> contextProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  public static HttpClientFactory create(NetworkProvider module, Provider<Context> contextProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new HttpClientFactory(module, contextProvider, keyValueStoreProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkProvider module, Context context,
      KeyValueStore keyValueStore) {
    // Whether one client is shared is decided by createHttpClient and by the graph's scope, not by
    // this class.
    OkHttpClient httpClient = module.createHttpClient(context, keyValueStore);
    Preconditions.checkNotNull(httpClient, "Cannot return null from a non-@Nullable @Provides method");
    return httpClient;
  }

  @Override
  public OkHttpClient get() {
    return provideHttpClient(module, contextProvider.get(), keyValueStoreProvider.get());
  }
}
