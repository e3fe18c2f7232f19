/*
 * Calls the Memberships service's membership method for an optional team membership identifier. It
 * returns a Ref that may be null, as parsed by MembershipsProxyMembershipResultElement.
 */
package circlet.client.api.impl

import circlet.client.api.TeamMembershipIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper

internal class MembershipsProxyMembershipResult(
    private val proxy: MembershipsProxy,
    private val identifier: TeamMembershipIdentifier?
) {
    @Suppress("USELESS_CAST")
    suspend operator fun invoke(): Ref<*>? {
        return ApiService.callNotNullDefaults(
                receiver = proxy.service,
                serviceName = "Memberships",
                methodName = "membership",
                methodParameters = JsonObjectWrapper {
                    // The identifier is sent under the key membershipId and is written by
                    // serializeFullSyncMembershipIdentifier. The key is put even for a null
                    // identifier, in which case no serializer runs.
                    putObject("membershipId") {
                        (if (identifier != null) circlet.client.api.impl.serializeFullSyncMembershipIdentifier(identifier, this) else null)
                    }
                },
                isFunction = true,
                knownClasses = MembershipsProxyMembershipResultElement()
        ) as Ref<*>?
    }
}
