/*
 * Lists three 2FA states, which Profile2FAStatusRecord and getTwoFactorAuthenticationStatus both
 * use.
 */
package circlet.client.api.auth.twoFA

enum class TwoFactorAuthenticationStatus {
    NOT_SETUP,
    INACTIVE,
    ACTIVE
}
