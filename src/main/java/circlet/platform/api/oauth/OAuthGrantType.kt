/*
 * Pairs each grant type with its string value, such as "client_credentials".
 */
package circlet.platform.api.oauth

enum class OAuthGrantType(val value: String) {
    CLIENT_CREDENTIALS("client_credentials"),

    PASSWORD("password"),

    AUTHORIZATION_CODE("authorization_code"),

    REFRESH_TOKEN("refresh_token"),

    QR_CODE("qr_code");

    companion object
}
