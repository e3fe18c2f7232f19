/*
 * Ignores the input entirely and returns a new IntListCFType, so any JSON element is accepted.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntListCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_IntListCFType(reader: JsonElement, context: CallContext): IntListCFType {
    return IntListCFType()
}
