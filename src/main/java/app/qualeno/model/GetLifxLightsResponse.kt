/*
 * Holds one light from the light-list JSON, read by Gson; LightsMapper fills in the nullable
 * fields with defaults.
 */
package app.qualeno.model

import com.google.gson.annotations.SerializedName

data class GetLifxLightsResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("connected") val connected: Boolean,
    @SerializedName("power") val power: String?,
    @SerializedName("brightness") val brightness: Double?
)
