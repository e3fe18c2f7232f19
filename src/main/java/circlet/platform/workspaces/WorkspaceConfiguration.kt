package circlet.platform.workspaces

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.OpenSet
import runtime.net.Http
import java.security.SecureRandom

/**
 * How the client reaches one workspace server and signs in to it with OAuth.
 */
interface WorkspaceConfiguration {
    val server: String
    val apiServer: String
    val clientId: String
    val clientSecret: String
    val clientSupportFlags: OpenSet<ClientSupportFlag>
    val http: Http

    /**
     * The page of the server where the user signs in; it redirects to [redirectUri] with a code.
     */
    fun buildAuthUrl(redirectUri: String): String

    suspend fun exchangeAuthCode(authCode: String, redirectUri: String): OAuthTokenResponse

    /**
     * The PKCE secret of a sign-in: its challenge goes with the auth URL, the value with the code exchange.
     */
    class CodeVerifier(val value: String) {
        companion object {
            fun generate(): CodeVerifier {
                val bytes = ByteArray(32)
                SecureRandom().nextBytes(bytes)
                return CodeVerifier(java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes))
            }
        }
    }
}
