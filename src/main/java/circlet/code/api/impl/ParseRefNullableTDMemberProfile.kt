/*
 * Parses a JSON element by passing the element and call context straight to
 * parse_TD_MemberProfile, returning its result untyped.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

private object ParseRefNullableTDMemberProfile {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_MemberProfile(element, context)
    }
}
