/*
 * Holds the state-change JSON; StateResultMapper reads only the first entry of results.
 */
package app.qualeno.model

import com.google.gson.annotations.SerializedName

data class SetStateLifxResponse(@SerializedName("results") val results: List<StateResponse>?) {
  data class StateResponse(
      @SerializedName("id") val id: String?,
      @SerializedName("status") val status: String?
  )
}
