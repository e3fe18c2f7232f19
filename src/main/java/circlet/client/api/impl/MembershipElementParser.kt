package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Turns a JSON response element into a membership result using the call context.
 */
internal class MembershipElementParser() {
    suspend operator fun invoke(element: JsonElement, __context: CallContext): Any? {
        return parseMembershipResult(element, __context)
    }

}
