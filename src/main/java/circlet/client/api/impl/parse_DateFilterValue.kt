/*
 * Reads a DateFilterValue the same way parse_DateCFValue reads its value: the optional value
 * element goes through asDateValue and toKotlinXDate, and an absent key leaves it null.
 */
package circlet.client.api.impl

import circlet.client.api.search.DateFilterValue
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_DateFilterValue(reader: JsonElement, context: CallContext): DateFilterValue {
    val json = reader as JsonObject
    return DateFilterValue(
        value = getElement("value", json)?.let { it.asDateValue().toKotlinXDate() }
    )
}
