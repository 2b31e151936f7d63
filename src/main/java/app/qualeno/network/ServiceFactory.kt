package app.qualeno.network

import app.qualeno.api.LifxApiService
import app.qualeno.api.LifxAuthorizationService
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
  fun createApiService(retrofit: Retrofit): LifxApiService {
    // Requests resolve against the given Retrofit's base URL.
    return retrofit.create(LifxApiService::class.java)
  }

  /**
   * Creates a new service proxy on each call.
   */
  fun createAuthService(retrofit: Retrofit): LifxAuthorizationService {
    return retrofit.create(LifxAuthorizationService::class.java)
  }

}
