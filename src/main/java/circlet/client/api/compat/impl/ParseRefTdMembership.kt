/*
 * Wraps parse_TD_Membership in a singleton suspend function object that takes a JSON element and
 * call context and returns the parsed value as Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_TD_Membership
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefTdMembership : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parse_TD_Membership(json, context)
}
