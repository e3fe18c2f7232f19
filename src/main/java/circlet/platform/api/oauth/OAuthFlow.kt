/*
 * Enumerates the six kinds of OAuth flow a client can use.
 */
package circlet.platform.api.oauth

enum class OAuthFlow {
    Code,
    Implicit,
    ResourceOwner,
    Client,
    RefreshToken,
    QrFlow
}
