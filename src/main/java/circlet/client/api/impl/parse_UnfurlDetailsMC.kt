/*
 * Reads UnfurlDetailsMC. The required message object goes through the registry as MCMessage, and
 * the optional inlineUnfurls array, when present, maps each element through the registry as
 * AttachmentInfo.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.UnfurlDetailsMC
import circlet.client.api.mc.MCMessage
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_UnfurlDetailsMC(reader: JsonElement, context: CallContext): UnfurlDetailsMC {
    val json = reader as JsonObject
    // An absent inlineUnfurls gives null, which differs from an empty array, which gives an empty
    // list.
    return UnfurlDetailsMC(
        message = getElement("message", json)!!.let { context.registry.deserialize<MCMessage>(it.asObject(), context, "MCMessage")!! },
        inlineUnfurls = getElement("inlineUnfurls", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<AttachmentInfo>(it.asObject(), context, "AttachmentInfo")!! } }
    )
}
