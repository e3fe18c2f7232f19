/*
 * Pairs the two OAuth response types with their string values.
 */
package circlet.platform.api.oauth

enum class OAuthResponseType(val value: String) {
    TOKEN("token"),

    CODE("code");

    companion object
}
