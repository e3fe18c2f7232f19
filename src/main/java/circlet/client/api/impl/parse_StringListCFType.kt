/*
 * Returns a new StringListCFType on every call. The JSON element and the context are never
 * inspected.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringListCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_StringListCFType(reader: JsonElement, context: CallContext): StringListCFType {
    return StringListCFType()
}
