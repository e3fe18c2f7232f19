/*
 * Returns a fresh IntCFType without reading the input, so any JSON element is accepted.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_IntCFType(reader: JsonElement, context: CallContext): IntCFType {
    return IntCFType()
}
