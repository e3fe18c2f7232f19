/*
 * Holds the outcome of a token request: either a Success with the tokens or an Error that
 * describes the failure.
 */
package circlet.platform.api.oauth

sealed class OAuthTokenResponse {
    class Success(
        val expiresIn: Int,

        scope_: String,

        val accessToken: String,

        val refreshToken: String?
    ) : OAuthTokenResponse()

    class Error(
        val url: String,
        val errorCode: String,
        val description: String,
        val httpStatus: Int?
    ) : OAuthTokenResponse()
}
