/*
 * Produces a PercentageCFType, which carries no fields.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

/**
 * The element is ignored, so every call returns a fresh instance.
 */
suspend fun parse_PercentageCFType(reader: JsonElement, context: CallContext): PercentageCFType {
    return PercentageCFType()
}
