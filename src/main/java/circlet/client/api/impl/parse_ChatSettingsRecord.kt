/*
 * Reads a ChatSettingsRecord. "collapsePinned" and "flag" are required booleans, while "sorting",
 * "groups", "hideResolvedTypes", "collapseAll" and "temporaryId" are optional and become null when
 * absent. Both list keys hold arrays of text, read in order.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChannelType
import circlet.client.api.chat.ChatGroupRecordId
import circlet.client.api.chat.ChatSettingsRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ChatSettingsRecord(reader: JsonElement, context: CallContext): ChatSettingsRecord {
    val json = reader as JsonObject
    // Nothing here checks group ids or type names against known values; they are kept as the text
    // found. "groups": [] gives an empty list rather than null.
    return ChatSettingsRecord(
        collapsePinned = getElement("collapsePinned", json)!!.let { it.asValue().asBoolean() },
        sorting = getElement("sorting", json)?.let { it.asValue().asText() },
        flag = getElement("flag", json)!!.let { it.asValue().asBoolean() },
        groups = getElement("groups", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        hideResolvedTypes = getElement("hideResolvedTypes", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        collapseAll = getElement("collapseAll", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}
