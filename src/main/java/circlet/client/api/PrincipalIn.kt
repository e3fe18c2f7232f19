/*
 * Identifies a principal in HTTP URL parameters as one of three variants: a profile, an
 * application or a built-in service key.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

/**
 * Because the class is sealed, a when over it can cover exactly these three variants.
 */
@ApiSerializable
@HttpApiUrlParam
sealed class PrincipalIn {
    @HttpApiUrlParam.Var
    data class Profile(val profile: ProfileIdentifier) : PrincipalIn()

    @HttpApiUrlParam.Var
    data class Application(val application: ApplicationIdentifier) : PrincipalIn()

    /**
     * [CBuiltInServicePrincipalDetails.key]
     */
    @HttpApiUrlParam.Var
    data class BuiltIn(val builtIn: String) : PrincipalIn()
}
