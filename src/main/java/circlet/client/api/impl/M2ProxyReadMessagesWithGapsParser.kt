/*
 * Turns the readMessagesWithGaps response object into a MessagesWithGapsReadingResult, and serves
 * as the parser handed to callNotNull.
 */
package circlet.client.api.impl

import circlet.client.api.MessagesWithGapsReadingResult
import circlet.platform.api.CallContext
import circlet.platform.api.kotlinXDateTimeOf
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement

class M2ProxyReadMessagesWithGapsParser : suspend (JsonElement, CallContext) -> MessagesWithGapsReadingResult {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): MessagesWithGapsReadingResult {
        val __root = p1.asObject()
        // "type" is required: a missing key fails on !!, and text that names no Type constant
        // makes valueOf throw.
        val type = MessagesWithGapsReadingResult.Type.valueOf((getElement("type", __root)!! as JsonValue).asText2())
        // Optional: when present it is read as a long and converted with kotlinXDateTimeOf,
        // otherwise it stays null.
        val newReadTime = getElement("newReadTime", __root)?.let { kotlinXDateTimeOf((it as JsonValue).asLong()) }
        return MessagesWithGapsReadingResult(
            type,
            newReadTime = newReadTime
        )
    }

}
