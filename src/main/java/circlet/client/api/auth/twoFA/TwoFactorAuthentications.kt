/*
 * Declares an HTTP API for a profile's TOTP lifecycle: setUpTotp returns a secret, confirmTotp
 * takes a code, updateTotp switches it on or off, and removeTotp deletes it. It also offers read
 * calls for status and requirements.
 */
package circlet.client.api.auth.twoFA

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import circlet.client.api.ProfileIdentifier

@HttpApi
interface TwoFactorAuthentications : Api {
    object Flags : ApiFlags("twoFactorAuthentication") {
        /**
         * Flag number 1 within the Flags group named "twoFactorAuthentication".
         */
        object RequireCodeOnDisablingOrDeleting2FA : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    suspend fun setUpTotp(profile: ProfileIdentifier?): TwoFactorAuthenticationSecret

    /**
     * The code is nullable here and in removeTotp, but confirmTotp requires it.
     */
    suspend fun updateTotp(enabled: Boolean, code: Int?, profile: ProfileIdentifier?)

    suspend fun confirmTotp(code: Int, profile: ProfileIdentifier?)

    suspend fun getTwoFactorAuthenticationRequirements(
        profile: ProfileIdentifier?,
    ): List<TwoFactorAuthenticationRequirement>

    suspend fun getTwoFactorAuthenticationStatus(profile: ProfileIdentifier?): TwoFactorAuthenticationStatus

    suspend fun removeTotp(code: Int?, profile: ProfileIdentifier?)
}
