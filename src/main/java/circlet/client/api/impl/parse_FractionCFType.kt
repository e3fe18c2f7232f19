/*
 * Ignores the JSON element and context and calls the FractionCFType constructor with no arguments.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_FractionCFType(reader: JsonElement, context: CallContext): FractionCFType {
    return FractionCFType()
}
