/*
 * Builds a ChangeUnfurlViewType from a required messageId, a required viewTypes array and a
 * required unfurlLink, all read as text.
 */
package circlet.client.api.impl

import circlet.client.api.ChangeUnfurlViewType
import circlet.platform.api.CallContext
import circlet.platform.api.UnfurlViewType
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChangeUnfurlViewType(reader: JsonElement, context: CallContext): ChangeUnfurlViewType {
    val json = reader as JsonObject
    // Each viewTypes entry is mapped with UnfurlViewType.valueOf in array order. One unknown name
    // throws and fails the whole call, and an empty array gives an empty list.
    return ChangeUnfurlViewType(
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() },
        viewTypes = getElement("viewTypes", json)!!.let { (it as JsonArray).elements().map { UnfurlViewType.valueOf(it.asValue().asText()) } },
        unfurlLink = getElement("unfurlLink", json)!!.let { it.asValue().asText() }
    )
}
