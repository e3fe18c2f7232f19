package circlet.kb.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Function object wrapping parse_TD_MemberProfile, so it can be passed where a parser value is
 * expected.
 */
object ParseRefTDMemberProfile : suspend (JsonElement, CallContext) -> TD_MemberProfile {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): TD_MemberProfile = parse_TD_MemberProfile(e, ctx)
}
