package app.core.common.uri

import java.net.URI
import java.net.URLDecoder

/**
 * Reads parts of a java.net.URI.
 */
object UriUtils {

    fun getScheme(uri: URI): String? = uri.scheme

    /**
     * The decoded value of the first query parameter with this name, or "" when there is none.
     */
    fun getQueryParameter(uri: URI, name: String): String {
        for (pair in (uri.rawQuery ?: return "").split('&')) {
            val parts = pair.split('=', limit = 2)
            if (URLDecoder.decode(parts[0], "UTF-8") == name) {
                return if (parts.size > 1) URLDecoder.decode(parts[1], "UTF-8") else ""
            }
        }
        return ""
    }
}
