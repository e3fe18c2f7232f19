package circlet.common.oauth

/**
 * The OAuth client settings of an app: its client id and secret, and the redirect URIs that the
 * server may send the authorization code back to.
 */
class OAuthAppConfig(
    val clientId: String,
    val clientSecret: String,
    val redirectUris: List<String>
)

/**
 * The Android app's OAuth client. It signs in with the code flow and PKCE, so it holds no secret;
 * the server is the one the user enters at sign-in. The redirect URI is the one the manifest
 * and the sign-in screen handle.
 */
val androidAppConfig = OAuthAppConfig(
    clientId = "android",
    clientSecret = "",
    redirectUris = listOf("circlet://oauth")
)
