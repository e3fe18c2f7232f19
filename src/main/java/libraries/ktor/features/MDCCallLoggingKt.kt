/*
 * Builds the default log line for a call: its response status, then the request's log string.
 */
package libraries.ktor.features

import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.logging.toLogString

internal fun defaultFormat(call: ApplicationCall): String {
    // Uses "Unhandled" when no status has been set.
    val status = call.response.status() ?: "Unhandled"
    // For a 302 Found, the redirect target from the Location header is appended after "->".
    return if (status == HttpStatusCode.Found) {
        val location = call.request.toLogString()
        "$status: $location -> ${call.response.headers[HttpHeaders.Location]}"
    } else {
        val location = call.request.toLogString()
        "$status: $location"
    }
}
