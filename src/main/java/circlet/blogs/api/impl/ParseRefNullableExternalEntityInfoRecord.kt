/*
 * Wraps parse_ExternalEntityInfoRecord as a suspend function object that passes the JSON element
 * and call context straight through.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_ExternalEntityInfoRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableExternalEntityInfoRecord : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_ExternalEntityInfoRecord(json, context)
}
