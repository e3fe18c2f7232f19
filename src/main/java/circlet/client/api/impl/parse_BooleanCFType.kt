/*
 * Returns a fresh BooleanCFType for any input, reading neither the JSON nor the context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.BooleanCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_BooleanCFType(reader: JsonElement, context: CallContext): BooleanCFType {
    return BooleanCFType()
}
