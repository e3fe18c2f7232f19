/*
 * Turns a failed token response into a Throwable and wraps gateway-type failures in a
 * ServiceUnavailableException.
 */
package circlet.platform.api.oauth

import runtime.utils.ServiceUnavailableException

fun OAuthTokenResponse.Error.toThrowable(): Throwable {
    val throwable =
        Throwable("Auth token request failed for URL \"$url\". Error code: $errorCode.\nDescription:\n$description")
    // Gateway and service-unavailable statuses may succeed on retry
    val maybeRetriable = httpStatus?.let { it == 502 || it == 503 || it == 504 } ?: false
    // A null status, as set for malformed 200 replies, counts as not retriable.
    if (maybeRetriable) {
        return ServiceUnavailableException(throwable)
    } else {
        return throwable
    }
}
