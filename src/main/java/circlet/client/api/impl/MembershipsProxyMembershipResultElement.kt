/*
 * Converts the JSON result of a membership call into a nullable Ref through parseRefTDMembership,
 * passing the call context along.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class MembershipsProxyMembershipResultElement {
    suspend operator fun invoke(element: JsonElement, callContext: CallContext): Ref<*>? {
        return parseRefTDMembership(element, callContext)
    }
}
