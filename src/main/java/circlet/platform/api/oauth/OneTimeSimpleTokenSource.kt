/*
 * Serves a token that callers assign directly to token; both accessors fail with an error until it
 * is set, and nothing refreshes it.
 */
package circlet.platform.api.oauth

class OneTimeSimpleTokenSource : TokenSource {
    var token: TokenInfo? = null

    override suspend fun fetchTokenInfo(): TokenInfo {
        return token ?: kotlin.error("token should be set before")
    }

    override val tokenInfo: TokenInfo
        get() = token ?: error("token was not acquired yet")
}
