/*
 * Exposes parse_ExternalEntityInfoRecord as a singleton of the common suspend parser type; null
 * elements return null without invoking the parser.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_ExternalEntityInfoRecord

internal object ParseRefNullableExternalEntityInfoRecord: suspend (JsonElement?, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement?, p2: CallContext): Any? {
        return p1?.let { parse_ExternalEntityInfoRecord(it, p2) }
    }
}
