/*
 * Adapts the two Retrofit services to the LifxApi interface. Each call forwards its arguments to a
 * service that returns a Single of a wire-format response. A stateless mapper object then converts
 * that response into the domain model inside map. Token exchange and refresh use the OAuth
 * service, while listing lights and changing state use the lights service.
 */
package app.qualeno

import app.qualeno.model.GetLifxLightsResponse
import app.qualeno.model.RequestTokenResponse
import app.qualeno.model.SetStateLifxResponse
import app.network.api.LightsApi
import app.network.api.OAuthApi
import com.syrelio.model.LifxLight
import com.syrelio.model.RequestTokenResult
import com.syrelio.model.SetStateLifxResult
import com.syrelio.repository.remote.LifxApi
import com.syrelio.status.PowerState
import com.syrelio.status.ResponseStatus
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * An implementation of the LifxApi that
 * uses Retrofit to communicate.
 */
class LifxApiImpl(
    private val authorizationService: OAuthApi,
    private val apiService: LightsApi
) : LifxApi {

  /**
   * Replaces a missing label with "Light" and a missing brightness with 1.0; a missing id or
   * power becomes an empty string.
   */
  private object LightsMapper : Function<List<GetLifxLightsResponse>, List<LifxLight>> {
    override fun apply(response: List<GetLifxLightsResponse>): List<LifxLight> {
      // Each response entry maps to one light in the same order, and connected is copied as is.
      return response.map { LifxLight(it.id.orEmpty(), it.label ?: "Light", it.connected, it.power.orEmpty(), it.brightness ?: 1.0) }
    }
  }

  /**
   * Token exchange and refresh share toTokens, so both yield empty strings for absent fields.
   */
  private object AuthorizationTokenMapper : Function<RequestTokenResponse, RequestTokenResult> {
    override fun apply(response: RequestTokenResponse) = response.toTokens()
  }

  private object RefreshTokenMapper : Function<RequestTokenResponse, RequestTokenResult> {
    override fun apply(response: RequestTokenResponse) = response.toTokens()
  }

  private object StateResultMapper : Function<SetStateLifxResponse, SetStateLifxResult> {
    override fun apply(response: SetStateLifxResponse): SetStateLifxResult {
      // Reads only the first result; a null results list makes this throw, which map delivers to
      // subscribers as an error.
      val stateResponse = response.results!![0]
      return SetStateLifxResult(stateResponse.id, ResponseStatus.lookup(stateResponse.status))
    }
  }

  /**
   * Sends the client credentials and code with grant type authorization_code, and the reply goes
   * through AuthorizationTokenMapper.
   */
  override fun requestToken(code: String): Single<RequestTokenResult> {
    var CLIENT_ID = "YOUR_LIFX_CLIENT_ID"
    var CLIENT_SECRET = "YOUR_LIFX_CLIENT_SECRET"
    val grant_type = "authorization_code"
    return authorizationService.exchangeCode(CLIENT_ID, CLIENT_SECRET, code, grant_type)
        .map(AuthorizationTokenMapper)
  }

  /**
   * Works like requestToken, but sends a refresh token with grant type refresh_token.
   */
  override fun refreshToken(refreshToken: String): Single<RequestTokenResult> {
    var CLIENT_ID = "YOUR_LIFX_CLIENT_ID"
    var CLIENT_SECRET = "YOUR_LIFX_CLIENT_SECRET"
    val grant_type = "refresh_token"
    return authorizationService.refreshToken(CLIENT_ID, CLIENT_SECRET, refreshToken, grant_type)
        .map(RefreshTokenMapper)
  }

  override fun getLights(): Single<List<LifxLight>> {
    return apiService.listLights()
        .map(LightsMapper)
  }

  override fun startEffect(selector: String, powerState: PowerState, duration: Double, brightness: Double): Single<SetStateLifxResult> {
    // PowerState is sent as its value string, not as the enum itself.
    return apiService.updateLightState(selector, powerState.value, duration, brightness)
        .map(StateResultMapper)
  }

}
