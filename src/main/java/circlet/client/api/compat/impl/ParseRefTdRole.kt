/*
 * Exposes parse_TD_Role as a stateless singleton suspend function, usable wherever a (JsonElement,
 * CallContext) -> Any? parser is expected.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefTdRole : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Any? =
        parse_TD_Role(json, context)
}
