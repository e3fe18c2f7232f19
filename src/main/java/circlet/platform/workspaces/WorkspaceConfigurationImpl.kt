/*
 * Builds the OAuth authorization-code sign-in with PKCE for one server. The code verifier held by
 * the instance is hashed into the challenge of the auth URL and sent unhashed in the token
 * exchange, so both calls must go through the same instance.
 */
package circlet.platform.workspaces

import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.oauth.OAuthGrantType
import circlet.platform.api.oauth.OAuthParameter
import circlet.platform.api.oauth.OAuthResponseType
import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.requestToken
import runtime.net.Http
import runtime.net.Uri
import java.security.MessageDigest

class WorkspaceConfigurationImpl(
    override val server: String,
    override val apiServer: String,
    override val clientId: String,
    override val clientSecret: String,
    override val clientSupportFlags: OpenSet<ClientSupportFlag>,
    override val http: Http,
    private val codeVerifier: WorkspaceConfiguration.CodeVerifier,
    private val scope: String?
) : WorkspaceConfiguration {

    override fun buildAuthUrl(redirectUri: String): String {
        // The challenge is the base64url encoding, without padding, of the SHA-256 digest of the
        // verifier's ASCII bytes, which is what the S256 method below declares.
        val challenge = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString(MessageDigest.getInstance("SHA-256").digest(codeVerifier.value.toByteArray(Charsets.US_ASCII)))
        // The trailing slash is dropped, so a server of "x/" gives "x/oauth/auth" with no double
        // slash. A null scope falls back to "**".
        return Uri.buildUrl(server.removeSuffix("/") + "/oauth/auth", linkedMapOf(
            OAuthParameter.RESPONSE_TYPE.wireName to OAuthResponseType.CODE.value,
            OAuthParameter.CLIENT_ID.wireName to clientId,
            OAuthParameter.REDIRECT_URI.wireName to redirectUri,
            OAuthParameter.SCOPE.wireName to (scope ?: "**"),
            OAuthParameter.ACCESS_TYPE.wireName to "offline",
            OAuthParameter.CODE_CHALLENGE.wireName to challenge,
            OAuthParameter.CODE_CHALLENGE_METHOD.wireName to "S256"
        ))
    }

    /**
     * The redirect URI must be the same one that buildAuthUrl was given for this sign-in.
     */
    override suspend fun exchangeAuthCode(authCode: String, redirectUri: String): OAuthTokenResponse =
        http.requestToken(server, clientId, clientSecret, mapOf(
            OAuthParameter.GRANT_TYPE to OAuthGrantType.AUTHORIZATION_CODE.value,
            OAuthParameter.CODE to authCode,
            OAuthParameter.REDIRECT_URI to redirectUri,
            OAuthParameter.CODE_VERIFIER to codeVerifier.value
        ), emptyMap())
}
