/*
 * Immutable OAuth token data that serves as its own TokenSource, so code holding a fixed token
 * needs no wrapper.
 */
package circlet.platform.api.oauth

import circlet.platform.api.KDateTime

import platform.common.GeneratePublicJsonifyFunction

@GeneratePublicJsonifyFunction
data class TokenInfo(val accessToken: String, val expires: KDateTime?, val refreshToken: String?, val logoutUrl: String) : TokenSource {
    companion object {
        val EMPTY = TokenInfo("", null, null, "")
    }

    override val tokenInfo: TokenInfo
        get() = this

    /**
     * Never fetches anew; returns this same instance.
     */
    override suspend fun fetchTokenInfo(): TokenInfo? = this
}
