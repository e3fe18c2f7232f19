/*
 * Reads a DateCFValue from a JSON object, converting an optional value with asDateValue and
 * toKotlinXDate. An absent value key gives a DateCFValue holding null rather than an error.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateCFValue
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_DateCFValue(reader: JsonElement, context: CallContext): DateCFValue {
    val json = reader as JsonObject
    return DateCFValue(
        value = getElement("value", json)?.let { it.asDateValue().toKotlinXDate() }
    )
}
