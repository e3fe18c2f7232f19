/*
 * Returns a new OpenEnumCFType with no arguments, ignoring the JSON content.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.OpenEnumCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

/**
 * A fresh instance is constructed on each call.
 */
suspend fun parse_OpenEnumCFType(reader: JsonElement, context: CallContext): OpenEnumCFType {
    return OpenEnumCFType()
}
