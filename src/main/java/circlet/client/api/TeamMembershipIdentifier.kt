/*
 * Sealed URL parameter type identifying a team membership. Its only variant wraps a key string.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
sealed class TeamMembershipIdentifier {
    @HttpApiUrlParam.Var
    class Id(val key: String) : TeamMembershipIdentifier()
}
