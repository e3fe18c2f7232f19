/*
 * Decodes starred members with parseRefList, typed as TD_MemberProfile and also given that type
 * name as a string.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StarredMembersElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? = parseRefList<TD_MemberProfile>(element, context, "TD_MemberProfile")
}
