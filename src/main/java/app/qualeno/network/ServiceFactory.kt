package app.qualeno.network

import app.network.api.LightsApi
import app.network.api.OAuthApi
import retrofit2.Retrofit

/**
 * Factory for creating Retrofit services.
 */
class ServiceFactory {

  /**
   * Creates the LIFX API service
   * @param retrofit Retrofit instance
   * @return A retrofit service
   */
  fun createApiService(retrofit: Retrofit): LightsApi {
    // Requests resolve against the given Retrofit's base URL.
    return retrofit.create(LightsApi::class.java)
  }

  /**
   * Creates a new service proxy on each call.
   */
  fun createAuthService(retrofit: Retrofit): OAuthApi {
    return retrofit.create(OAuthApi::class.java)
  }

}
