/*
 * Reads an AvailableTrial made of a Tier and a whole number of days.
 */
package circlet.client.api.impl

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Both keys are required, and the context is unused. The tier text is matched by enumValueOf,
 * which throws IllegalArgumentException for a name that is not a Tier constant.
 */
suspend fun parseAvailableTrial(reader: JsonElement, context: CallContext): AvailableTrial {
    val json = reader as JsonObject
    return AvailableTrial(
        tier = getElement("tier", json)!!.let { enumValueOf<Tier>(it.asValue().asText2()) },
        durationDays = getElement("durationDays", json)!!.asValue().asInt()
    )
}
