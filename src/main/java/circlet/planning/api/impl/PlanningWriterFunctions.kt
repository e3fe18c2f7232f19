/*
 * Turns planning API records into JSON by writing into a JsonBuilderContext, with one stateless
 * top-level function per record type. Plain values are written straight into the context. Nested
 * values are handled differently: putObject or putArray opens a child builder, and inside its
 * lambda `this` is that child, so each registry.serialize or serializeKMod call fills the child
 * rather than the parent. Nullable fields sit behind `?.let`, so a null field leaves its key out
 * entirely instead of writing a JSON null. Keys appear in the order the calls are made.
 */
package circlet.planning.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.impl.serializeCPrincipal
import circlet.client.api.impl.serializeKMod
import circlet.planning.ExternalIssueTrackerProjectIn
import circlet.planning.IssueWebhookCustomFieldUpdate
import circlet.planning.IssueWebhookEvent
import circlet.planning.TimeTrackingItemAmendInput
import circlet.planning.IssueListCFType
import circlet.planning.IssueMCExtension
import circlet.planning.IssueMatrixReport
import circlet.planning.IssueMatrixReportAxisField
import circlet.planning.IssueMatrixReportAxisInputCustomField
import circlet.planning.IssueMatrixReportFieldValue
import circlet.planning.IssueMatrixReportRequest
import circlet.planning.IssueMenuActionContext
import circlet.planning.IssueMenuActionContextIn
import circlet.planning.IssueMenuItemUiExtensionIn
import circlet.planning.IssueOnBoardAnchor
import circlet.planning.IssueSearchField
import circlet.planning.IssueStatusChangedDetails
import circlet.planning.IssueSubItemsList
import circlet.planning.IssueTagsChangedDetails
import circlet.planning.IssueTitleChangedDetails
import circlet.planning.PlanItemTopics
import circlet.planning.IssueStatusFilter
import circlet.planning.IssueStatusFilterValue
import circlet.planning.IssueStatusSearchField
import circlet.planning.Issues
import circlet.planning.IssuesImportHistoryItem
import circlet.planning.M2ChannelIssueInfo
import circlet.planning.MessageIssueRecord
import circlet.planning.MoveIssueDraft
import circlet.planning.PlanningModification
import circlet.planning.ProjectBoardRecord
import circlet.planning.ProjectCreateIssueDefaults
import circlet.planning.ProjectIssueTrackerItem
import circlet.planning.SpaceProjectsForEitProject
import circlet.planning.SprintLaunch
import circlet.planning.StatusIssueMatrixReportFieldValue
import circlet.planning.TagIssueMatrixReportAxisField
import circlet.planning.TagIssueMatrixReportFieldValue
import circlet.planning.TimeTrackingSettings
import circlet.planning.TimeTrackingTimer
import circlet.planning.UnfurlDetailsChecklist
import circlet.planning.UnfurlDetailsExternalIssue
import circlet.planning.UnfurlDetailsExternalIssueId
import circlet.planning.UnfurlDetailsIssue
import circlet.planning.UnfurlDetailsIssueId
import circlet.planning.UnfurlDetailsIssueImportTransaction
import circlet.planning.UnfurlDetailsIssueTag
import circlet.planning.search.UpdatedIssueViewIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// The write* forms that JvmSpecificSerializer calls for planning API classes: each writes its
// record's fields under their own names (references as ids, enums by name, nested values through
// the registry); a sealed type is written as its concrete class.

fun writeCPrincipal(value: CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    serializeCPrincipal(value, context, registry)

/**
 * Unlike its neighbours, this looks up the registry entry by the declared ChannelItemSnapshot
 * class, not the value's runtime class, so whatever is registered for ChannelItemSnapshot handles
 * every snapshot.
 */
fun writeChannelItemSnapshot(value: ChannelItemSnapshot, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, ChannelItemSnapshot::class, context)

/**
 * Passing value::class makes the registry choose the writer for the concrete subtype at runtime. A
 * subtype with no registered writer therefore cannot be serialized through this function.
 */
fun writeIssueMatrixReportAxisField(value: IssueMatrixReportAxisField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun writeIssueMatrixReportFieldValue(value: IssueMatrixReportFieldValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun writePlanningModification(value: PlanningModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun writeUpdatedIssueViewIn(value: UpdatedIssueViewIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

/**
 * The two axis fields are written as objects, followed by four arrays and the total. Every array
 * element is dispatched on its own runtime class, so mixed value subtypes in one list each get
 * their own writer.
 */
fun writeIssueMatrixReport(value: IssueMatrixReport, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("rowField") { registry.serialize(value.rowField, value.rowField::class, this) }
    context.putObject("columnField") { registry.serialize(value.columnField, value.columnField::class, this) }
    // putArray is called even for an empty list, so "rowValues" is always present; an empty list
    // gives an array with no elements, never a missing key.
    context.putArray("rowValues") { for (e in value.rowValues) addObject { registry.serialize(e, e::class, this) } }
    context.putArray("columnValues") { for (e in value.columnValues) addObject { registry.serialize(e, e::class, this) } }
    context.putArray("counts") { for (e in value.counts) addObject { registry.serialize(e, e::class, this) } }
    context.putArray("rowTotal") { for (e in value.rowTotal) addObject { registry.serialize(e, e::class, this) } }
    // putInt and putBoolean take the value first and the key second, the reverse of putString.
    // Swapping them here would not compile for putInt, but the order must be kept in mind when
    // adding fields.
    context.putInt(value.total, "total")
}

/**
 * The key is a nested object resolved by its runtime class, while the name is a plain string
 * beside it.
 */
fun writeIssueMatrixReportAxisInputCustomField(value: IssueMatrixReportAxisInputCustomField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("key") { registry.serialize(value.key, value.key::class, this) }
    context.putString("name", value.name)
}

/**
 * All four members are non-null and are each written as an object through the registry. The search
 * expression is dispatched on its concrete class like the axis fields.
 */
fun writeIssueMatrixReportRequest(value: IssueMatrixReportRequest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("project") { registry.serialize(value.project, value.project::class, this) }
    context.putObject("rowField") { registry.serialize(value.rowField, value.rowField::class, this) }
    context.putObject("columnField") { registry.serialize(value.columnField, value.columnField::class, this) }
    context.putObject("issueSearchExpression") { registry.serialize(value.issueSearchExpression, value.issueSearchExpression::class, this) }
}

/**
 * Both identifiers become nested objects via the registry, so their JSON shape depends on the
 * identifier subtype, not on a fixed string form.
 */
fun writeIssueMenuActionContext(value: IssueMenuActionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectIdentifier") { registry.serialize(value.projectIdentifier, value.projectIdentifier::class, this) }
    context.putObject("issueIdentifier") { registry.serialize(value.issueIdentifier, value.issueIdentifier::class, this) }
}

/**
 * Only the issue identifier is carried; unlike IssueMenuActionContext, no project identifier is
 * written.
 */
fun writeIssueMenuActionContextIn(value: IssueMenuActionContextIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("issueIdentifier") { registry.serialize(value.issueIdentifier, value.issueIdentifier::class, this) }
}

fun writeIssueMenuItemUiExtensionIn(value: IssueMenuItemUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    // A null description is omitted rather than written as null or an empty string.
    value.description?.let { context.putString("description", it) }
    context.putString("menuItemUniqueCode", value.menuItemUniqueCode)
    // Each visibility filter is written by the registry according to its own runtime class.
    context.putArray("visibilityFilters") { for (e in value.visibilityFilters) addObject { registry.serialize(e, e::class, this) } }
}

/**
 * The anchor always has "tempId", while "id" is present only once the value holds one.
 */
fun writeIssueOnBoardAnchor(value: IssueOnBoardAnchor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    value.id?.let { context.putString("id", it) }
    context.putString("tempId", value.tempId)
}

/**
 * The enum constant's name is written, so renaming a constant changes the JSON even though the
 * field's meaning is unchanged.
 */
fun writeIssueSearchField(value: IssueSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("field", value.field.name)
}

/**
 * Only the status ids are written, not the status objects, so a reader must look statuses up by
 * id.
 */
fun writeIssueStatusChangedDetails(value: IssueStatusChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("oldStatus", value.oldStatus.id)
    context.putString("newStatus", value.newStatus.id)
}

/**
 * Each status reference is flattened to its id string, giving an array of ids in list order.
 */
fun writeIssueStatusFilter(value: IssueStatusFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("refs") { for (e in value.refs) addString(e.id) }
}

/**
 * This shape of two strings, "key" and "value", is the same one writeIssueStatusSearchField
 * produces.
 */
fun writeIssueStatusFilterValue(value: IssueStatusFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("value", value.value)
}

fun writeIssueStatusSearchField(value: IssueStatusSearchField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("value", value.value)
}

/**
 * The count is written with putLong, so it is a JSON number. The single issue, when present,
 * appears as its id only.
 */
fun writeIssuesImportHistoryItem(value: IssuesImportHistoryItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("transaction", value.transaction.id)
    context.putLong("activeIssuesAmount", value.activeIssuesAmount)
    value.singleIssue?.let { context.putString("singleIssue", it.id) }
}

/**
 * A null project key omits "projectKey", but "issue" and "notificationDefaults" are always
 * written.
 */
fun writeM2ChannelIssueInfo(value: M2ChannelIssueInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    value.projectKey?.let { context.putObject("projectKey") { registry.serialize(it, it::class, this) } }
    context.putString("issue", value.issue.id)
    context.putObject("notificationDefaults") { registry.serialize(value.notificationDefaults, value.notificationDefaults::class, this) }
}

fun writeMessageIssueRecord(value: MessageIssueRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("issues") { for (e in value.issues) addString(e.id) }
    // A null list omits the key, while an empty list writes an empty array, so readers can tell
    // "absent" from "none".
    value.externalIssues?.let { context.putArray("externalIssues") { for (e in it) addString(e.id) } }
    context.putString("arenaId", value.arenaId)
}

/**
 * The status id, tag ids and custom field values are always written; the assignee is written only
 * when set. Custom field values go through the registry by concrete class.
 */
fun writeMoveIssueDraft(value: MoveIssueDraft, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("status", value.status.id)
    value.assignee?.let { context.putString("assignee", it.id) }
    context.putArray("tags") { for (e in value.tags) addString(e.id) }
    context.putArray("customFieldValues") { for (e in value.customFieldValues) addObject { registry.serialize(e, e::class, this) } }
}

fun writeProjectBoardRecord(value: ProjectBoardRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putArray("boards") { for (e in value.boards) addString(e.id) }
    // isDeleted is always written, so false appears explicitly rather than being implied by
    // absence.
    context.putBoolean(value.isDeleted, "isDeleted")
}

/**
 * externalIssueByDefault is always written, while the prefix is omitted when null.
 */
fun writeProjectCreateIssueDefaults(value: ProjectCreateIssueDefaults, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { registry.serialize(value.projectKey, value.projectKey::class, this) }
    value.externalIssuePrefix?.let { context.putString("externalIssuePrefix", it) }
    context.putBoolean(value.externalIssueByDefault, "externalIssueByDefault")
}

/**
 * Each Space project entry is a nested object from the registry, not an id string like the other
 * list fields in this file.
 */
fun writeSpaceProjectsForEitProject(value: SpaceProjectsForEitProject, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("spaceProjects") { for (e in value.spaceProjects) addObject { registry.serialize(e, e::class, this) } }
    context.putString("arenaId", value.arenaId)
}

/**
 * Both the status id and its display name are stored, so the name does not have to be resolved
 * from the id.
 */
fun writeStatusIssueMatrixReportFieldValue(value: StatusIssueMatrixReportFieldValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("status", value.status.id)
    context.putString("statusName", value.statusName)
}

/**
 * Both fields are optional, so a value with neither set is written as an empty object.
 */
fun writeTagIssueMatrixReportFieldValue(value: TagIssueMatrixReportFieldValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    value.tag?.let { context.putString("tag", it.id) }
    value.tagName?.let { context.putString("tagName", it) }
}

/**
 * Three fields are written, all unconditionally.
 */
fun writeTimeTrackingSettings(value: TimeTrackingSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putBoolean(value.enabled, "enabled")
}

fun writeTimeTrackingTimer(value: TimeTrackingTimer, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    // A timer that is not running has a null start, and then the "start" key is absent.
    value.start?.let { context.putObject("start") { registry.serialize(it, it::class, this) } }
}

/**
 * The unfurl references the checklist by id only.
 */
fun writeUnfurlDetailsChecklist(value: UnfurlDetailsChecklist, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("checklist", value.checklist.id)
}

/**
 * The external issue is written as an id string.
 */
fun writeUnfurlDetailsExternalIssue(value: UnfurlDetailsExternalIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issue", value.issue.id)
}

/**
 * Here the id is a structured value, so it goes through the registry as a nested object instead of
 * a string.
 */
fun writeUnfurlDetailsExternalIssueId(value: UnfurlDetailsExternalIssueId, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("id") { registry.serialize(value.id, value.id::class, this) }
}

/**
 * Each flag is written only when it is non-null, so an explicit false still appears while null
 * leaves the key out.
 */
fun writeUnfurlDetailsIssue(value: UnfurlDetailsIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issue", value.issue.id)
    value.strikeThrough?.let { context.putBoolean(it, "strikeThrough") }
    value.compact?.let { context.putBoolean(it, "compact") }
}

/**
 * Both parts are plain strings and are always written.
 */
fun writeUnfurlDetailsIssueId(value: UnfurlDetailsIssueId, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectId", value.projectId)
    context.putString("issueId", value.issueId)
}

/**
 * Only the transaction id is written.
 */
fun writeUnfurlDetailsIssueImportTransaction(value: UnfurlDetailsIssueImportTransaction, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("importTransaction", value.importTransaction.id)
}

/**
 * compact is non-null here and always written, unlike the nullable compact in
 * writeUnfurlDetailsIssue. textSize is an enum and, when present, is written by name.
 */
fun writeUnfurlDetailsIssueTag(value: UnfurlDetailsIssueTag, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("tag", value.tag.id)
    context.putBoolean(value.compact, "compact")
    value.textSize?.let { context.putString("textSize", it.name) }
}

/**
 * The tracker is written by id, beside its key string.
 */
fun writeProjectIssueTrackerItem(value: ProjectIssueTrackerItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("tracker", value.tracker.id)
    context.putString("key", value.key)
}

/**
 * Topics are flattened to their ids in list order.
 */
fun writePlanItemTopics(value: PlanItemTopics, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("topics") { for (e in value.topics) addString(e.id) }
    context.putString("arenaId", value.arenaId)
}

/**
 * The sub-items list is referenced by id next to the record's own id.
 */
fun writeIssueSubItemsList(value: IssueSubItemsList, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("subItemsList", value.subItemsList.id)
}

/**
 * This uses the same two keys as writeUnfurlDetailsIssueId, so both produce JSON of the same
 * shape.
 */
fun writeLazyIssueRef(value: Issues.LazyIssueRef, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectId", value.projectId)
    context.putString("issueId", value.issueId)
}

/**
 * Both titles are written as plain strings, with no nullable handling.
 */
fun writeIssueTitleChangedDetails(value: IssueTitleChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("oldTitle", value.oldTitle)
    context.putString("newTitle", value.newTitle)
}

/**
 * Each list is optional on its own; a null list drops its key, while an empty list still writes
 * "[]".
 */
fun writeIssueTagsChangedDetails(value: IssueTagsChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    value.addedTags?.let { context.putArray("addedTags") { for (e in it) addString(e.id) } }
    value.removedTags?.let { context.putArray("removedTags") { for (e in it) addString(e.id) } }
}

/** The extension has no fields, so nothing is written. */
fun writeIssueMCExtension(value: IssueMCExtension, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/** Written as IssueCFType is: the type's name as "displayName" and its tag as an object. */
fun writeIssueListCFType(value: IssueListCFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The key "displayName" carries value.name, so the JSON key differs from the property name.
    context.putString("displayName", value.name)
    // The tag is wrapped in its own object with a single "name" entry that holds tag.value.
    context.putObject("tag") { putString("name", value.tag.value) }
}

/** The axis field is an object without fields, so nothing is written. */
fun writeTagIssueMatrixReportAxisField(value: TagIssueMatrixReportAxisField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/** The scheduled launch's fields, as writeSprintLaunch writes them. */
fun writeScheduledSprintLaunch(value: SprintLaunch.Scheduled, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The launch time is converted to an instant and written as that instant's string form, not as
    // a number.
    context.putString("launchTime", value.launchTime.toInstant().toString())
    context.putBoolean(value.sendNotifications, "sendNotifications")
    context.putBoolean(value.autoStart, "autoStart")
}

/** The webhook event's issue as its id, meta through the registry, and each change that is present as its old and new values. */
fun writeIssueWebhookEvent(value: IssueWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // meta and issue are written unconditionally, before any of the optional change fields.
    context.putObject("meta") { registry.serialize(value.meta, value.meta::class, this) }
    context.putString("issue", value.issue.id)
    // Each optional KMod gets its own nested object filled by serializeKMod. A field that did not
    // change is null and produces no key at all.
    value.title?.let { context.putObject("title") { serializeKMod(it, this, registry) } }
    value.description?.let { context.putObject("description") { serializeKMod(it, this, registry) } }
    value.assignee?.let { context.putObject("assignee") { serializeKMod(it, this, registry) } }
    value.status?.let { context.putObject("status") { serializeKMod(it, this, registry) } }
    value.dueDate?.let { context.putObject("dueDate") { serializeKMod(it, this, registry) } }
    value.tags?.let { context.putObject("tags") { serializeKMod(it, this, registry) } }
    value.topics?.let { context.putObject("topics") { serializeKMod(it, this, registry) } }
    value.checklists?.let { context.putObject("checklists") { serializeKMod(it, this, registry) } }
    value.sprintRecords?.let { context.putObject("sprintRecords") { serializeKMod(it, this, registry) } }
    // The custom field update is routed directly to writeIssueWebhookCustomFieldUpdate, which
    // writes nothing. When it is present, the result is an empty object under "customFieldUpdate";
    // when it is null, the key is absent.
    value.customFieldUpdate?.let { context.putObject("customFieldUpdate") { writeIssueWebhookCustomFieldUpdate(it, this, registry) } }
    value.resolved?.let { context.putObject("resolved") { serializeKMod(it, this, registry) } }
}

/** The update has no fields, so nothing is written. */
fun writeIssueWebhookCustomFieldUpdate(value: IssueWebhookCustomFieldUpdate, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/** The amend input has no fields, so nothing is written. */
fun writeTimeTrackingItemAmendInput(value: TimeTrackingItemAmendInput, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * This delegates to writeTimeTrackingItemAmendInput, so it also writes nothing into the context.
 */
fun serializeTimeTrackingItemAmendInput(value: TimeTrackingItemAmendInput, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    writeTimeTrackingItemAmendInput(value, context, registry)

/** The project input has no fields, so nothing is written. */
fun writeExternalIssueTrackerProject(value: ExternalIssueTrackerProjectIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}
