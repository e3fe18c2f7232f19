/*
 * Turns JSON into meeting models. parse_Diff builds a Diff from two string arrays and a flag, and
 * parse_List_MeetingAttachment hands each array element to the private parse_MeetingAttachment.
 * Scalar fields are fetched by key and cast to JsonValue before conversion.
 */
package circlet.meetings.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.MeetingAttachment
import circlet.common.meetings.Diff
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asString

suspend fun parse_Diff(json: JsonElement, context: CallContext): Diff =
    Diff(
        added = parse_Array_String(CommonHelpers.getJsonElement(json, "added"), context),
        removed = parse_Array_String(CommonHelpers.getJsonElement(json, "removed"), context),
        removeAll = (CommonHelpers.getJsonElement(json, "removeAll") as JsonValue).asBoolean(),
    )

suspend fun parse_List_MeetingAttachment(arrayNode: ArrayNode, context: CallContext): List<MeetingAttachment> =
    ArrayList<MeetingAttachment>().apply {
        // Indexes run from 0 to size minus one, so an empty array yields an empty list and the
        // output keeps the input order.
        for (i in 0 until arrayNode.size()) {
            val el = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
            add(
                parse_MeetingAttachment(el, context)
            )
        }
    }

/**
 * Each of the five fields is cast the same way, so a failed cast here escapes the loop and stops
 * the whole list parse.
 */
private suspend fun parse_MeetingAttachment(json: JsonElement, context: CallContext): MeetingAttachment =
    MeetingAttachment(
        objectId = (CommonHelpers.getJsonElement(json, "objectId") as JsonValue).asString(),
        name = (CommonHelpers.getJsonElement(json, "name") as JsonValue).asString(),
        fileType = (CommonHelpers.getJsonElement(json, "fileType") as JsonValue).asString(),
        hasThumbnail = (CommonHelpers.getJsonElement(json, "hasThumbnail") as JsonValue).asBoolean(),
        trackingCode = (CommonHelpers.getJsonElement(json, "trackingCode") as JsonValue).asString(),
    )
