/*
 * Reads a DateTimeFilterValue the same way parse_DateTimeCFValue reads its value: asLong on the
 * optional element, then toKotlinXDateTime, with null when the key is absent.
 */
package circlet.client.api.impl

import circlet.client.api.search.DateTimeFilterValue
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_DateTimeFilterValue(reader: JsonElement, context: CallContext): DateTimeFilterValue {
    val json = reader as JsonObject
    return DateTimeFilterValue(
        value = getElement("value", json)?.let { it.asLong().toKotlinXDateTime() }
    )
}
