package app.qualeno.model

import com.google.gson.annotations.SerializedName

/**
 * Maps the error response of the API to a Kotlin class
 */
data class LifxErrorResponse(
    @SerializedName("error") val error: String?,
    @SerializedName("error_description") val errorDescription: String?
)
