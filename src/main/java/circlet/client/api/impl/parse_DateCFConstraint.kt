/*
 * Reads a DateCFConstraint whose min, max and message are all optional. The bounds are read with
 * asDateValue and converted with toKotlinXDate, unlike the asLong reading in
 * parse_DateTimeCFConstraint. An absent key leaves that field null, so an empty object gives a
 * constraint with all three null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateCFConstraint
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateImpl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDate
import runtime.json.asDateValue

suspend fun parse_DateCFConstraint(reader: JsonElement, context: CallContext): DateCFConstraint {
    val json = reader as JsonObject
    return DateCFConstraint(
        min = getElement("min", json)?.let { it.asDateValue().toKotlinXDate() },
        max = getElement("max", json)?.let { it.asDateValue().toKotlinXDate() },
        message = getElement("message", json)?.let { it.asValue().asText() }
    )
}
