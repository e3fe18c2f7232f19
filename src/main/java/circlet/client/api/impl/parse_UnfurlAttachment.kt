/*
 * Reads an UnfurlAttachment, deserializing the nested "unfurl" object through the registry as
 * Unfurl and reading id as text.
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlAttachment
import circlet.platform.api.CallContext
import circlet.platform.api.Unfurl
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UnfurlAttachment(reader: JsonElement, context: CallContext): UnfurlAttachment {
    val json = reader as JsonObject
    // unfurl and id must be present. onlyVisibleToYou is null when absent rather than false, so a
    // missing flag stays distinguishable from an explicit false.
    return UnfurlAttachment(
        unfurl = getElement("unfurl", json)!!.let { context.registry.deserialize<Unfurl>(it.asObject(), context, "Unfurl")!! },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        onlyVisibleToYou = getElement("onlyVisibleToYou", json)?.let { it.asValue().asBoolean() }
    )
}
