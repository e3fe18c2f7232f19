/*
 * Produces a PercentageCFConstraint, which has no fields to fill.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFConstraint
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

/**
 * reader is not read, so any element yields a new instance.
 */
suspend fun parse_PercentageCFConstraint(reader: JsonElement, context: CallContext): PercentageCFConstraint {
    return PercentageCFConstraint()
}
