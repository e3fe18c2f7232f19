/*
 * Exposes parse_TD_MemberProfile as a suspend function object that turns a JSON element and call
 * context into a member profile.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsKtParseRefTdMemberProfile2 : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any {
        return parse_TD_MemberProfile(p1, p2)
    }
}
