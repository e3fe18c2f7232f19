/*
 * Reads a DateTimeCFValue whose optional value is read with asLong on the element itself and
 * converted by toKotlinXDateTime. An absent key gives a value of null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_DateTimeCFValue(reader: JsonElement, context: CallContext): DateTimeCFValue {
    val json = reader as JsonObject
    return DateTimeCFValue(
        value = getElement("value", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
