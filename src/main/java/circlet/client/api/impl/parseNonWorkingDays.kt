/*
 * Reads NonWorkingDays from a JSON object: a since/till date range and two flags.
 */
package circlet.client.api.impl

import circlet.client.api.NonWorkingDays
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parseNonWorkingDays(reader: JsonElement, context: CallContext): NonWorkingDays {
    val json = reader as JsonObject
    // All four properties are required, and a missing one throws at its !!. Both dates pass
    // through asDateValue and toKotlinXDate. startsEarlier and endsLater must be JSON booleans. No
    // check orders since before till.
    return NonWorkingDays(
        since = getElement("since", json)!!.let { it.asDateValue().toKotlinXDate() },
        till = getElement("till", json)!!.let { it.asDateValue().toKotlinXDate() },
        startsEarlier = getElement("startsEarlier", json)!!.asValue().asBoolean(),
        endsLater = getElement("endsLater", json)!!.asValue().asBoolean()
    )
}
