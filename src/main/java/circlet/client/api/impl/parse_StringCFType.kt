/*
 * Returns a new StringCFType on every call without reading the reader or the context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_StringCFType(reader: JsonElement, context: CallContext): StringCFType {
    return StringCFType()
}
