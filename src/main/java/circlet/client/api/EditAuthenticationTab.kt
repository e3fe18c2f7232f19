/*
 * The ProfileTab values for the authentication section, in declaration order.
 */
package circlet.client.api

enum class EditAuthenticationTab : ProfileTab {
    Logins,
    TwoFactorAuthentication,
    ApplicationPasswords,
    GitKeys,
    PermanentTokens
}
