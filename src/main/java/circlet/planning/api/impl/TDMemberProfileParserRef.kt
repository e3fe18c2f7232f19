/*
 * Singleton CptReference that forwards the element and context to parse_TD_MemberProfile and
 * returns the resulting TD_MemberProfile as it comes.
 */
package circlet.planning.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal object TDMemberProfileParserRef : CptReference<TD_MemberProfile, TD_MemberProfile> {
    override suspend fun invoke(element: JsonElement, context: CallContext): TD_MemberProfile = parse_TD_MemberProfile(element, context)
}
