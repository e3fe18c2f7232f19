/*
 * Turns a JSON object into a MoveIssueDraft. moveIssueDraftParser has the (element, context)
 * parser shape and hands straight to parseMoveIssueDraft. That function reads status and tags as
 * required references, reads the assignee only when present, and reads each custom field value
 * through the context's deserialization registry. A missing status or tags throws
 * NullPointerException, and a missing or non-array customFieldValues fails at the cast.
 */
package circlet.planning

import circlet.client.api.fields.CustomFieldValue
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefList
import circlet.planning.MoveIssueDraft
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

internal suspend fun moveIssueDraftParser(it: JsonElement, ctx: CallContext): MoveIssueDraft = parseMoveIssueDraft(it, ctx)

/**
 * Reads the fields writeMoveIssueDraft writes: the status, an optional assignee, the tags and the
 * custom field values.
 */
internal suspend fun parseMoveIssueDraft(json: JsonElement, context: CallContext): MoveIssueDraft = MoveIssueDraft(
    status = parseRef(getElement("status", json)!!, context, "IssueStatus"),
    assignee = getElement("assignee", json)?.let { parseRef(it, context, "TD_MemberProfile") },
    tags = parseRefList(getElement("tags", json)!!, context, "PlanningTag"),
    customFieldValues = (getElement("customFieldValues", json) as JsonArray).elements()
        .map { context.registry.deserialize<CustomFieldValue>(it.asObject(), context, "CustomFieldValue")!! }
)
