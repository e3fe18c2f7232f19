/*
 * Suspending invoke that delegates to parse_TD_MemberProfile, imported from the client API
 * package, with the element and context.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTDMemberProfile {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_MemberProfile(element, context)
    }

}
