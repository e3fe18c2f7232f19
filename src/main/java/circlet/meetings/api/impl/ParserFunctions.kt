package circlet.meetings.api.impl

import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.MeetingAttachment
import circlet.common.meetings.Diff
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asString

/**
 * Every key is required. removeAll is cast to JsonValue, so the cast fails if the field is missing
 * or not a scalar. added and removed are parsed as string arrays.
 */
suspend fun parse_Diff(json: JsonElement, context: CallContext): Diff =
    Diff(
        added = parse_Array_String(d_2.t(json, "added"), context),
        removed = parse_Array_String(d_2.t(json, "removed"), context),
        removeAll = (d_2.t(json, "removeAll") as JsonValue).asBoolean(),
    )

suspend fun parse_List_MeetingAttachment(arrayNode: ArrayNode, context: CallContext): List<MeetingAttachment> =
    ArrayList<MeetingAttachment>().apply {
        // An empty array yields an empty list, and parsed items keep the same order as the array.
        for (i in 0 until arrayNode.size()) {
            // The third argument is only a label for the element being read.
            val el = JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")
            add(
                parse_MeetingAttachment(el, context)
            )
        }
    }

/**
 * All five fields are required scalars, and any missing or non-scalar field makes its JsonValue
 * cast fail.
 */
private suspend fun parse_MeetingAttachment(json: JsonElement, context: CallContext): MeetingAttachment =
    MeetingAttachment(
        objectId = (d_2.t(json, "objectId") as JsonValue).asString(),
        name = (d_2.t(json, "name") as JsonValue).asString(),
        fileType = (d_2.t(json, "fileType") as JsonValue).asString(),
        hasThumbnail = (d_2.t(json, "hasThumbnail") as JsonValue).asBoolean(),
        trackingCode = (d_2.t(json, "trackingCode") as JsonValue).asString(),
    )
