/*
 * Enum whose three constants share names with AuthPlaygroundLocation's child properties.
 */
package circlet.client.api

enum class AuthPlaygroundLocations {
    personalToken,
    appToken,
    authCode
}
