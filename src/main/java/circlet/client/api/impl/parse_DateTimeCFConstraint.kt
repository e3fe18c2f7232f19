/*
 * Reads a DateTimeCFConstraint with optional min, max and message. Unlike the date constraint, the
 * bounds are read with asLong directly on the element and turned into date-times by
 * toKotlinXDateTime. An absent key leaves that field null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFConstraint
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTimeImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_DateTimeCFConstraint(reader: JsonElement, context: CallContext): DateTimeCFConstraint {
    val json = reader as JsonObject
    return DateTimeCFConstraint(
        min = getElement("min", json)?.let { it.asLong().toKotlinXDateTime() },
        max = getElement("max", json)?.let { it.asLong().toKotlinXDateTime() },
        message = getElement("message", json)?.let { it.asValue().asText() }
    )
}
