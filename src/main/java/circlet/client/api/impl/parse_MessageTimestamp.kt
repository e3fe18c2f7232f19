/*
 * Builds a MessageTimestamp from a required Long ts and a required Boolean strikethrough, plus
 * optional style and format enums matched by constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTimestamp
import circlet.client.api.mc.MessageTimestampFormat
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

/**
 * ts is taken as a raw Long and is not converted to a date type here.
 */
suspend fun parse_MessageTimestamp(reader: JsonElement, context: CallContext): MessageTimestamp {
    val json = reader as JsonObject
    // strikethrough is required, so an object without it throws even though it reads as a flag.
    // format must name a MessageTimestampFormat constant exactly.
    return MessageTimestamp(
        ts = getElement("ts", json)!!.let { it.asValue().asLong() },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        format = getElement("format", json)?.let { MessageTimestampFormat.valueOf(it.asValue().asText()) },
        strikethrough = getElement("strikethrough", json)!!.let { it.asValue().asBoolean() }
    )
}
