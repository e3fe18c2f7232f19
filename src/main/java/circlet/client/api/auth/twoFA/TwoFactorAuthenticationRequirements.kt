/*
 * Declares an HTTP API to read and set the 2FA requirement for each role id.
 */
package circlet.client.api.auth.twoFA

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

@HttpApi
interface TwoFactorAuthenticationRequirements : Api {
    suspend fun get2FARequirementForRole(roleId: String): TwoFactorAuthenticationRequirement

    suspend fun set2FARequirementForRole(roleId: String, required: Boolean?)
}
