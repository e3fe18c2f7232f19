package circlet.platform.workspaces

import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.OAuthGrantType
import circlet.platform.api.oauth.OAuthParameter
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.requestToken
import circlet.platform.api.oauth.toThrowable
import circlet.platform.api.oauth.toTokenInfo

/**
 * What the app does around a workspace manager: it hears of failed sign-ins and refreshes tokens.
 */
abstract class WorkspaceManagerHost {
    /**
     * Called when the server refuses the credentials of the signed-in workspace.
     */
    abstract fun handleResult(status: String?, message: String?): Unit?

    /**
     * Gets a fresh token with the refresh token of [tokenInfo]; a refusal throws [AuthFailedException].
     */
    open suspend fun refreshToken(tokenInfo: TokenInfo, configuration: WorkspaceConfiguration): TokenInfo {
        val refreshToken = tokenInfo.refreshToken
            ?: throw AuthFailedException("no-refresh-token", "The token has expired and cannot be refreshed")
        val response = configuration.http.requestToken(configuration.server, configuration.clientId, configuration.clientSecret, mapOf(
            OAuthParameter.GRANT_TYPE to OAuthGrantType.REFRESH_TOKEN.value,
            OAuthParameter.REFRESH_TOKEN to refreshToken
        ), emptyMap())
        return when (response) {
            is OAuthTokenResponse.Success -> {
                val fresh = response.toTokenInfo()
                // the server may keep the refresh token and send none
                if (fresh.refreshToken == null) fresh.copy(refreshToken = refreshToken, logoutUrl = tokenInfo.logoutUrl)
                else fresh.copy(logoutUrl = tokenInfo.logoutUrl)
            }
            is OAuthTokenResponse.Error -> {
                val retriable = response.httpStatus.let { it == 502 || it == 503 || it == 504 }
                if (retriable) throw response.toThrowable()
                throw AuthFailedException(response.errorCode, response.description)
            }
        }
    }
}

/**
 * The refresher of a workspace's tokens.
 */
fun hostTokenSource(host: WorkspaceManagerHost, configuration: WorkspaceConfiguration): suspend (TokenInfo) -> TokenInfo =
    { tokenInfo -> host.refreshToken(tokenInfo, configuration) }
