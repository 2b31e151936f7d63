package app.qualeno.network

import android.content.Context
import app.network.rx.RxErrorCallAdapterFactory
import app.schedule.Schedulers
import com.syrelio.core.ServerSettings
import com.syrelio.repository.local.KeyValueStore
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Class responsible for creating network components.
 */
class NetworkProvider {

  /**
   * Kept by createHttpClient, which runs before the Retrofits that take its client; they read
   * their host settings through it.
   */
  private var context: Context? = null

  private fun baseUrl(key: String, default: String): String =
      context?.let { ServerSettings.baseUrl(it, key, default) } ?: default

  /**
   * Creates an instance of the HTTP client
   *
   * @param context The Android application context
   * @param localLifxKeyValueRepository Store that holds the LIFX access token
   * @return An instance of OkHttpClient
   */
  fun createHttpClient(context: Context, localLifxKeyValueRepository: KeyValueStore): OkHttpClient {
    this.context = context.applicationContext
    // Writes may take up to 60 s, four times the 15 s connect and read limits; every request
    // passes through AuthInterceptor.
    return OkHttpClient.Builder().run {
      connectTimeout(15, TimeUnit.SECONDS)
      readTimeout(15, TimeUnit.SECONDS)
      writeTimeout(60, TimeUnit.SECONDS)
      addInterceptor(AuthInterceptor(localLifxKeyValueRepository))
      this.build()
    }
  }

  /**
   * Creates a Retrofit instance for the API service.
   *
   * @param okHttpClient A client instance to use for network requests
   * @param schedulers The schedulers passed to the error call adapter
   * @return A [Retrofit] for the LIFX API host
   */
  fun createApiRetrofit(okHttpClient: OkHttpClient, schedulers: Schedulers): Retrofit {
    // The error adapter wraps RxJava2's own adapter, so no plain RxJava2 factory goes before it.
    return Retrofit.Builder()
        .baseUrl(baseUrl(ServerSettings.LIFX_API_URL, "https://api.lifx.com"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorCallAdapterFactory.FACTORY.create(schedulers, Gson()))
        .build()
  }
  /**
   * Same client and adapters as createApiRetrofit, but rooted at the cloud host.
   */
  fun createCloudRetrofit(okHttpClient: OkHttpClient, schedulers: Schedulers): Retrofit {
    return Retrofit.Builder()
        .baseUrl(baseUrl(ServerSettings.LIFX_CLOUD_URL, "https://cloud.lifx.com"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorCallAdapterFactory.FACTORY.create(schedulers, Gson()))
        .build()
  }

  /**
   * Adds a bearer Authorization header when the store holds an "Access Token" value; otherwise the
   * request goes out unchanged.
   */
  class AuthInterceptor(val localLifxKeyValueRepository: KeyValueStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
      val request = chain.request()
      var response = try {
        // Read on every request, so a newly stored token applies to the next call without
        // rebuilding the client.
        var accessToken: String? = localLifxKeyValueRepository.getValue("Access Token")

        if (accessToken != null) {
          val builder: Request.Builder = request.newBuilder()
          builder.addHeader("Authorization", "Bearer $accessToken")
          chain.proceed(builder.build())
        } else {
          chain.proceed(request)
        }

      } catch (e: Exception) {
        chain.proceed(request)
      }
      return response
    }
  }

}
