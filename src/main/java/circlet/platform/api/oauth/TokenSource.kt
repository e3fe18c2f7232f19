/*
 * Abstraction for obtaining OAuth token data, both as a current value and through a suspending
 * fetch that may yield null.
 */
package circlet.platform.api.oauth

interface TokenSource {
    suspend fun fetchTokenInfo(): TokenInfo?

    val tokenInfo: TokenInfo

    companion object {
        val EMPTY_SOURCE: TokenSource = object : TokenSource {
            override val tokenInfo: TokenInfo
                get() = TokenInfo.EMPTY
            override suspend fun fetchTokenInfo(): TokenInfo? = TokenInfo.EMPTY
        }
    }
}
