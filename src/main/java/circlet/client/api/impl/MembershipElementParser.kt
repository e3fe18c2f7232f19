/*
 * Wraps parseRefTDMembership as a suspend function value that takes a JSON element and a call
 * context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class MembershipElementParser() : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, __context: CallContext): Any? {
        return parseRefTDMembership(element, __context)
    }

}
