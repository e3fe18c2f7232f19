/*
 * Adapts parse_TD_MemberProfile to the suspend parser function type, handing it the element and
 * call context unchanged.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTDMemberProfile : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_MemberProfile(element, context)
    }
}
