/*
 * Turns planning records into JSON by writing keys into the JsonBuilderContext the caller has
 * opened: issues, drafts, issue content, boards, plan items, sprints, swimlanes, field visibility,
 * the checklist, backlog and sprint lists, and draft content. Each function writes flat keys, and
 * hands the registry on only to serializeCPrincipal, serializeKDateTime and
 * serializeAttachmentInfo, which fill nested objects or array elements. The functions keep no
 * state, so they can be called in any order. Within one function, the keys go out in the order the
 * lines are written. A nullable field that is null leaves its key out entirely, while a list is
 * written even when it is empty.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.serializeAttachmentInfo
import circlet.client.api.impl.serializeCPrincipal
import circlet.client.api.impl.serializeKDateTime
import circlet.planning.BoardRecord
import circlet.planning.Issue
import circlet.planning.IssueBacklogs
import circlet.planning.IssueChecklists
import circlet.planning.IssueContent
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
import circlet.planning.IssueSprints
import circlet.planning.PlanItem
import circlet.planning.PlanItemChildren
import circlet.planning.SprintRecord
import circlet.planning.SwimlaneRecord
import circlet.planning.TrackerIssueFieldVisibility
import circlet.platform.api.ADuration
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString
import runtime.json.JsonBuilderContext

// Writers of planning API classes that the serializers hand over by static type; the readers in
// PlanningParserFunctions read these keys back. References go as their ids, as the client's
// writers put them; date-times go as epoch milliseconds, dates as ISO text and durations as their text.

fun serialize(value: Issue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The id goes first as plain text. References further down are written as the referenced
    // record's id, never as a nested copy of that record.
    context.putString("id", value.id)
    // At every putBoolean, putInt and putLong call in this file, the value comes before the key,
    // which is the reverse of putString and putLong. Keep that order when adding a field.
    context.putBoolean(value.archived, "archived")
    // projectId is optional and is dropped when null. The projectRef on the next line is written
    // in every case, as the project record's id.
    value.projectId?.let { context.putString("projectId", it) }
    context.putString("projectRef", value.projectRef.id)
    // When no tracker is set, there is no "trackerRef" key at all, rather than a null value.
    value.trackerRef?.let { context.putString("trackerRef", it.id) }
    context.putInt(value.number, "number")
    // createdBy and creationTime are written as nested objects by the client's shared writers. By
    // contrast, deletedTime further down goes as a bare epoch-millisecond number.
    context.putObject("createdBy") { serializeCPrincipal(value.createdBy, this, registry) }
    context.putObject("creationTime") { serializeKDateTime(value.creationTime, this, registry) }
    value.assignee?.let { context.putString("assignee", it.id) }
    context.putString("status", value.status.id)
    // A due date is written as ISO date text, such as a year-month-day string. If no date is set,
    // the key is absent.
    value.dueDate?.let { context.putString("dueDate", it.toIsoDateString()) }
    value.externalEntityInfo?.let { context.putString("externalEntityInfo", it.id) }
    // An issue without tags still gets "tags": [], so readers see an empty list rather than a
    // missing key.
    context.putArray("tags") { for (tag in value.tags) addString(tag.id) }
    context.putString("title", value.title)
    // Each of the five counters is optional on its own. A null counter leaves out its key, which
    // is not the same as writing 0, so a reader must not treat absence as zero.
    value.attachmentsCount?.let { context.putInt(it, "attachmentsCount") }
    value.subItemsCount?.let { context.putInt(it, "subItemsCount") }
    value.doneSubItemsCount?.let { context.putInt(it, "doneSubItemsCount") }
    value.deploymentsCount?.let { context.putInt(it, "deploymentsCount") }
    value.commentsCount?.let { context.putInt(it, "commentsCount") }
    context.putString("arenaId", value.arenaId)
    // The principal goes through the same nested writer as createdBy. The key appears only when
    // deletedBy is non-null.
    value.deletedBy?.let { context.putObject("deletedBy") { serializeCPrincipal(it, this, registry) } }
    // deletedTime is written as a long of epoch milliseconds. This differs from creationTime,
    // which is an object.
    value.deletedTime?.let { context.putLong("deletedTime", it.toEpochMillis()) }
    // The duration goes as whatever text its toString() returns. A reader has to parse exactly
    // that format.
    value.spentTime?.let { context.putString("spentTime", it.toString()) }
    value.messageOrigin?.let { context.putString("messageOrigin", it.id) }
    // This flag is nullable, so there are three outcomes: true, false, or no key at all.
    value.isUsingEntityAttachments?.let { context.putBoolean(it, "isUsingEntityAttachments") }
}

/**
 * project and tracker are required references written as ids. creationTime is a plain
 * epoch-millisecond long here, unlike Issue, where it is an object. messagePermalink and
 * temporaryId appear only when set.
 */
fun serialize(value: IssueDraft, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putString("project", value.project.id)
    context.putString("tracker", value.tracker.id)
    context.putString("title", value.title)
    context.putInt(value.attachmentsCount, "attachmentsCount")
    context.putLong("creationTime", value.creationTime.toEpochMillis())
    value.messagePermalink?.let { context.putString("messagePermalink", it) }
    context.putBoolean(value.archived, "archived")
    value.temporaryId?.let { context.putString("temporaryId", it) }
}

/**
 * description is optional text, and channel is written as its id.
 */
fun serialize(value: IssueContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    value.description?.let { context.putString("description", it) }
    context.putString("channel", value.channel.id)
    // The attachments array is written even when empty. Each element is an object filled by
    // serializeAttachmentInfo.
    context.putArray("attachments") {
        for (attachment in value.attachments) addObject { serializeAttachmentInfo(attachment, this, registry) }
    }
    // The unfurls key is written only when the list is non-null. So a null list gives no key,
    // while an empty list gives "unfurls": [], and the two cases stay distinguishable.
    value.unfurls?.let { unfurls ->
        context.putArray("unfurls") {
            for (attachment in unfurls) addObject { serializeAttachmentInfo(attachment, this, registry) }
        }
    }
    context.putString("arenaId", value.arenaId)
}

/**
 * All five board keys are written unconditionally. archived is a boolean passed value-first.
 */
fun serialize(value: BoardRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    context.putString("key", value.key)
    context.putString("arenaId", value.arenaId)
    context.putBoolean(value.archived, "archived")
}

/**
 * The text, done flag, tag, linked issue, issueProblem and canEditIssue are each optional and
 * omitted when null. hasChildren and archived are written for every item. The children themselves
 * are written separately, by writePlanItemChildren.
 */
fun writePlanItem(value: PlanItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    value.temporaryId?.let { context.putString("temporaryId", it) }
    context.putString("checklistId", value.checklistId)
    value.tag?.let { context.putString("tag", it.id) }
    value.simpleText?.let { context.putString("simpleText", it) }
    value.simpleDone?.let { context.putBoolean(it, "simpleDone") }
    value.issue?.let { context.putString("issue", it.id) }
    value.issueProblem?.let { context.putString("issueProblem", it) }
    value.canEditIssue?.let { context.putBoolean(it, "canEditIssue") }
    context.putBoolean(value.hasChildren, "hasChildren")
    context.putBoolean(value.archived, "archived")
    context.putString("arenaId", value.arenaId)
}

/**
 * Children are written as ids in the order of value.children. An item with no children gives
 * "children": [].
 */
fun writePlanItemChildren(value: PlanItemChildren, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("checklistId", value.checklistId)
    context.putArray("children") { for (child in value.children) addString(child.id) }
    context.putBoolean(value.archived, "archived")
    context.putString("arenaId", value.arenaId)
}

// The sprint's state goes as the enum constant's name, its dates as ISO text.
fun writeSprintRecord(value: SprintRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // temporaryId is written unconditionally here, whereas PlanItem writes it only when non-null.
    context.putString("temporaryId", value.temporaryId)
    context.putBoolean(value.active, "active")
    context.putString("board", value.board.id)
    context.putString("name", value.name)
    context.putString("state", value.state.name)
    context.putString("startDate", value.startDate.toIsoDateString())
    context.putString("endDate", value.endDate.toIsoDateString())
    context.putBoolean(value.scheduled, "scheduled")
    // description is the only optional sprint field. All other sprint keys are present in every
    // record.
    value.description?.let { context.putString("description", it) }
    context.putString("arenaId", value.arenaId)
}

/**
 * The swimlane's sprint and board are written as ids. color is omitted when null, and the draft
 * and scheduled booleans are passed value-first.
 */
fun writeSwimlaneRecord(value: SwimlaneRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("temporaryId", value.temporaryId)
    context.putBoolean(value.draft, "draft")
    context.putString("sprint", value.sprint.id)
    context.putString("board", value.board.id)
    value.color?.let { context.putString("color", it) }
    context.putBoolean(value.scheduled, "scheduled")
    context.putString("arenaId", value.arenaId)
}

fun writeTrackerIssueFieldVisibility(value: TrackerIssueFieldVisibility, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    // Each visibility becomes one object in the array, in list order.
    context.putArray("systemIssueFieldVisibilities") {
        for (visibility in value.systemIssueFieldVisibilities) addObject {
            // The enum constant's name is written under "field" only when a field is set. An entry
            // without a field carries just "visible".
            visibility.field?.let { putString("field", it.name) }
            putBoolean(visibility.visible, "visible")
        }
    }
    context.putBoolean(value.archived, "archived")
}

/**
 * Checklist references are written as ids in list order, and an empty list gives an empty array.
 */
fun serialize(value: IssueChecklists, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putArray("checklists") { for (checklist in value.checklists) addString(checklist.id) }
    context.putString("arenaId", value.arenaId)
}

/**
 * Backlog references are written as ids in list order.
 */
fun serialize(value: IssueBacklogs, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putArray("backlogs") { for (backlog in value.backlogs) addString(backlog.id) }
}

/**
 * Sprint references are written as ids in list order, with the same empty-array rule as the lists
 * above.
 */
fun writeIssueSprints(value: IssueSprints, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putArray("sprints") { for (sprint in value.sprints) addString(sprint.id) }
}

/**
 * status is required and written as an id. description, assignee and dueDate are omitted when
 * null.
 */
fun serialize(value: IssueDraftContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    value.description?.let { context.putString("description", it) }
    context.putString("status", value.status.id)
    value.assignee?.let { context.putString("assignee", it.id) }
    value.dueDate?.let { context.putString("dueDate", it.toIsoDateString()) }
    // tags, checklists, sprints and parents are each written as an array of ids, present even when
    // empty.
    context.putArray("tags") { for (tag in value.tags) addString(tag.id) }
    context.putArray("checklists") { for (checklist in value.checklists) addString(checklist.id) }
    context.putArray("sprints") { for (sprint in value.sprints) addString(sprint.id) }
    context.putArray("parents") { for (parent in value.parents) addString(parent.id) }
    // subItemsList is a single reference written as one id, not an array.
    context.putString("subItemsList", value.subItemsList.id)
    // Attachments are nested objects from serializeAttachmentInfo, the same as in IssueContent.
    context.putArray("attachments") {
        for (attachment in value.attachments) addObject { serializeAttachmentInfo(attachment, this, registry) }
    }
    // This is a nullable flag, so its key may be missing, unlike "archived" on the next line.
    value.isUsingEntityAttachments?.let { context.putBoolean(it, "isUsingEntityAttachments") }
    context.putBoolean(value.archived, "archived")
    value.temporaryId?.let { context.putString("temporaryId", it) }
}
