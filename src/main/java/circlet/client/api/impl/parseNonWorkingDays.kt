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

suspend fun parseNonWorkingDays(reader: JsonElement, context: CallContext): NonWorkingDays {
    val json = reader as JsonObject
    return NonWorkingDays(
        since = getElement("since", json)!!.let { context.registry.deserialize<KotlinXDate>(it.asObject(), context, "KotlinXDate")!! },
        till = getElement("till", json)!!.let { context.registry.deserialize<KotlinXDate>(it.asObject(), context, "KotlinXDate")!! },
        startsEarlier = getElement("startsEarlier", json)!!.asValue().asBoolean(),
        endsLater = getElement("endsLater", json)!!.asValue().asBoolean()
    )
}
