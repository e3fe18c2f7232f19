/*
 * Serves as a suspend parser that hands a JSON element and its call context to
 * parse_TD_MemberProfile and returns the result as Any?.
 */
package circlet.packages.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefTDMemberProfile : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_MemberProfile(element, context)
    }
}
