/*
 * Rebuilds DateTimeViewParams from JSON; it takes no CallContext, is not suspend and never touches
 * the registry. format and style are matched by enum name, so a name unknown to
 * UnfurlDateTimeFormat or UnfurlDateTimeStyle throws IllegalArgumentException. An absent key
 * leaves the field null.
 */
package circlet.client.api.impl

import circlet.client.api.DateTimeViewParams
import circlet.client.api.UnfurlDateTimeFormat
import circlet.client.api.UnfurlDateTimeStyle
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeDateTimeViewParams writes: the enum names and the template, each optional.
fun parse_DateTimeViewParams(reader: JsonElement): DateTimeViewParams {
    val json = reader as JsonObject
    return DateTimeViewParams(
        format = getElement("format", json)?.let { enumValueOf<UnfurlDateTimeFormat>(it.asValue().asText2()) },
        style = getElement("style", json)?.let { enumValueOf<UnfurlDateTimeStyle>(it.asValue().asText2()) },
        template = getElement("template", json)?.let { it.asValue().asText2() }
    )
}
