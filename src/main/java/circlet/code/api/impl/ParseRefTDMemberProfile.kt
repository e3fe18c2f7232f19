/*
 * Wraps parse_TD_MemberProfile from the client package as a callable object whose suspend invoke
 * passes element and context through, returning Any?.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ParseRefTDMemberProfile {
    suspend operator fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_MemberProfile(element, context)
    }

    companion object {
        val instance = ParseRefTDMemberProfile()
    }
}
