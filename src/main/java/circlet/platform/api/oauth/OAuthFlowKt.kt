/*
 * Posts a token request to a server's /oauth/token endpoint and turns the reply into an
 * OAuthTokenResponse. Parameters become form fields keyed by their wire names. The client id and
 * secret go in a Basic Authorization header. The JSON body must contain its required fields before
 * a Success is built, and every other outcome is returned as an Error rather than thrown.
 */
package circlet.platform.api.oauth

import runtime.Base64
import runtime.json.getIntOrNull
import runtime.json.getStringOrNull
import runtime.json.parseObject
import runtime.net.Http

suspend fun Http.requestToken(
    baseUrl: String,
    clientId: String,
    clientSecret: String,
    params: Map<OAuthParameter, String?>,
    headers: Map<String, String>
): OAuthTokenResponse {
    val url = baseUrl.removeSuffix("/") + "/oauth/token"

    // Null values are dropped first, so the cast to non-null strings holds; for example, {SCOPE:
    // null, CODE: "x"} becomes {"code": "x"}.
    @Suppress("UNCHECKED_CAST")
    val form = params
        .filterValues { it != null }
        .mapKeys { it.key.wireName } as Map<String, String>

    val credentials = "$clientId:$clientSecret"
    val authorization = "Basic " + Base64.encode(credentials)
    // The caller's headers are on the right of the plus, so an Authorization header supplied by
    // the caller replaces the Basic one.
    val headersWithAuth = mapOf("Authorization" to authorization) + headers

    with(post(url, form, headersWithAuth)) {
        // A body that fails to parse yields null, and the next branch reports that as an error
        // even when the status is 200.
        val js = try { parseObject(text) } catch (ex: Exception) { null }
        val result = when {
            js == null || statusCode != 200 ->
                OAuthTokenResponse.Error(url, js?.getStringOrNull("error") ?: "unknown-error",
                                         js?.getStringOrNull("error_description")
                                                 ?: "${statusCode}: ${statusText} ${text}",
                                         statusCode)

            else -> {
                val expiresInSec = js.getIntOrNull("expires_in")
                val scope = js.getStringOrNull("scope") ?: ""
                val accessToken = js.getStringOrNull("access_token")
                val refreshToken = js.getStringOrNull("refresh_token")

                when {
                    // A 200 reply that lacks expires_in or access_token still becomes an Error,
                    // and its httpStatus is null.
                    expiresInSec == null -> OAuthTokenResponse.Error(url,
                                                                     "bad-response",
                                                                     "Bad OAuth 2.0 token response, expires_in is required",
                                                                     null)

                    accessToken == null -> OAuthTokenResponse.Error(url,
                                                                    "bad-response",
                                                                    "Bad OAuth 2.0 token response, access_token is required",
                                                                    null)

                    else -> OAuthTokenResponse.Success(expiresInSec, scope, accessToken, refreshToken)
                }
            }
        }
        return result
    }
}
