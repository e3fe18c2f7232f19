/*
 * Wraps parse_TD_MemberProfile as a suspend function object that hands over the JSON element and
 * call context unchanged.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableTDMemberProfile : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_TD_MemberProfile(json, context)
}
