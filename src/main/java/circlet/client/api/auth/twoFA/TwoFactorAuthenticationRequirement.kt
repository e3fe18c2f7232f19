/*
 * A sealed, serializable two-way choice of whether 2FA is required, carrying no data beyond which
 * singleton object is used.
 */
package circlet.client.api.auth.twoFA

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class TwoFactorAuthenticationRequirement {
    @ApiSerializable
    object NotRequired : TwoFactorAuthenticationRequirement()
    @ApiSerializable
    object Required : TwoFactorAuthenticationRequirement()
}
