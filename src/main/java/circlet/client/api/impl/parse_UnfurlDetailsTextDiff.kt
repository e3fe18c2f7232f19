/*
 * Reads UnfurlDetailsTextDiff from two required strings, textBefore and textAfter, without
 * computing any diff itself; the context parameter is unused.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsTextDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlDetailsTextDiff(reader: JsonElement, context: CallContext): UnfurlDetailsTextDiff {
    val json = reader as JsonObject
    // Example: {"textBefore":"a","textAfter":"b"} gives textBefore "a" and textAfter "b".
    return UnfurlDetailsTextDiff(
        textBefore = getElement("textBefore", json)!!.let { it.asValue().asText() },
        textAfter = getElement("textAfter", json)!!.let { it.asValue().asText() }
    )
}
