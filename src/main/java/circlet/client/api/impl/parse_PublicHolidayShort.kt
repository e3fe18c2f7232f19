package circlet.client.api.impl

import circlet.client.api.PublicHolidayShort
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PublicHolidayShort(reader: JsonElement, context: CallContext): PublicHolidayShort {
    val json = reader as JsonObject
    return PublicHolidayShort(
        date = getElement("date", json)!!.let { context.registry.deserialize<KotlinXDate>(it.asObject(), context, "KotlinXDate")!! },
        isRecurring = getElement("isRecurring", json)!!.let { it.asValue().asBoolean() }
    )
}
