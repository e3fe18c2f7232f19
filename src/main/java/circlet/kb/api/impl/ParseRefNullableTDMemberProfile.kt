/*
 * Exposes parse_TD_MemberProfile as an internal singleton, so only code in this module can use it.
 */
package circlet.kb.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTDMemberProfile : suspend (JsonElement, CallContext) -> Any? {
    /**
     * Forwards the element and context directly.
     */
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_TD_MemberProfile(element, context)
}
