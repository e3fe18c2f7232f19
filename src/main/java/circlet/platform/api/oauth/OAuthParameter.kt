/*
 * Names the OAuth request parameters; requestToken uses each wireName as the form field key when
 * it posts a token request.
 */
package circlet.platform.api.oauth

enum class OAuthParameter(val wireName: String) {
    REQUEST_CREDENTIALS("request_credentials"),
    RESPONSE_TYPE("response_type"),
    CLIENT_ID("client_id"),
    CLIENT_SECRET("client_secret"),
    REDIRECT_URI("redirect_uri"),
    SCOPE("scope"),
    STATE("state"),
    NONCE("nonce"),
    ACCESS_TYPE("access_type"),
    CODE_CHALLENGE("code_challenge"),
    CODE_CHALLENGE_METHOD("code_challenge_method"),
    CLIENT_TIME("client_time"),
    GRANT_TYPE("grant_type"),
    USERNAME("username"),
    PASSWORD("password"),
    CODE("code"),
    CODE_VERIFIER("code_verifier"),
    REFRESH_TOKEN("refresh_token"),
    /**
     * This wire name is not the lowercase form of the constant's name.
     */
    FLEET_WS_IDENTIFIER("fleet_ws")
}
