/*
 * Checks, ignoring case, whether a Uri scheme is http or https; a null scheme gives false.
 */
package circlet.android.runtime

import android.net.Uri

object Http {
    val schemes = listOf("http", "https")
}

val Uri.isHttpUrl
    get() = scheme?.let { Http.schemes.any { http -> it.equals(http, true) } } ?: false
