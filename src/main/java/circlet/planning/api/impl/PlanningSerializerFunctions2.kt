/*
 * Writes many planning API values into JSON, with each function filling the JsonBuilderContext it
 * is given with that value's fields. When a field holds another API object, the function opens a
 * nested object or array element and calls registry.serialize with the field's runtime class, so
 * that the registry chooses the writer. The sealed-type functions further down do the same for the
 * value itself, but without opening a new object. Optional edits go through the private putOption
 * helper as objects holding "hasValue" and, when present, "value". The three modification writers
 * add a "className" key so a reader can tell the variants apart. The functions keep no state and
 * may be called in any order.
 */
package circlet.planning.api.impl

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.planning.CreatedByIssueMatrixReportAxisField
import circlet.planning.AssigneeIssueMatrixReportAxisField
import circlet.planning.IssueEditableByMe
import circlet.planning.IssueChecklistsChangedDetails
import circlet.planning.AiContextIssue
import circlet.planning.IssueEvent
import circlet.planning.ClientPlanningModification
import circlet.planning.BacklogTypeIn
import circlet.planning.BacklogType
import circlet.planning.AppInstallEit
import circlet.planning.BoardBacklog
import circlet.planning.BoardColumn
import circlet.planning.BoardColumns
import circlet.planning.BoardInfo
import circlet.planning.BoardIssueField
import circlet.planning.BoardMemberOwners
import circlet.planning.BoardOwners
import circlet.planning.BoardTeamOwners
import circlet.planning.BoardsSettingsRecord
import circlet.planning.CFIssueIdentifier
import circlet.planning.CFIssueTrackerEntityType
import circlet.planning.ChecklistDocumentBodyCreateIn
import circlet.planning.ChecklistDocumentHttpBody
import circlet.planning.CommitIdsInRepository
import circlet.planning.CreateExternalIssueFromCodeBrowserRequest
import circlet.planning.CreateExternalIssueFromTodoItemRequest
import circlet.planning.CreateIssueDefaults
import circlet.planning.CreateIssueDefaultsSetting
import circlet.planning.CustomBoardIssueInputField
import circlet.planning.CustomIssueMatrixReportFieldValue
import circlet.planning.DeletedTimer2NotificationEvent
import circlet.planning.DeletedTimerNotificationEvent
import circlet.planning.EitPreInstallResult
import circlet.planning.EitProjectsForSpaceProject
import circlet.planning.ExternalIssue
import circlet.planning.ExternalIssueCodeReviews
import circlet.planning.ExternalIssueDataIn
import circlet.planning.ExternalIssueEventQueueItemsBatch
import circlet.planning.ExternalIssueField
import circlet.planning.ExternalIssueStatusIn
import circlet.planning.GoToEverythingIssueDetails
import circlet.planning.ImportIssue
import circlet.planning.IssueAnchor
import circlet.planning.IssueAssigneeChangedDetails
import circlet.planning.IssueCFValue
import circlet.planning.IssueCommitIn
import circlet.planning.IssueCommits
import circlet.planning.IssueCreatedDetails
import circlet.planning.IssueDescriptionChangedDetails
import circlet.planning.IssueDueDateChangedDetails
import circlet.planning.IssueFromMessage
import circlet.planning.IssueHitDetails
import circlet.planning.IssueImportResultItem
import circlet.planning.IssueImportTransactionWebhookEvent
import circlet.client.api.impl.serializeAttachmentInfo
import circlet.client.api.impl.serializeCustomFieldValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.planning.IssueCFInputValue
import circlet.planning.ExternalIssueTrackerProjectLink
import circlet.planning.ChecklistDocumentBodyEditIn
import circlet.planning.IssueDraftModification
import circlet.planning.PlanningModification
import circlet.planning.ExternalIssueTrackerProjectIn
import circlet.planning.ExternalIssueTrackerProjectInternal
import circlet.planning.IssueDeletedDetails
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString
import runtime.json.JsonBuilderContext

// Writers of the planning API classes that JvmSpecificSerializer hands over by static type, beside
// those of PlanningSerializerFunctions: each writes its fields under their own names, references as
// their ids, enums by name, and nested values through the registry.

fun serialize(value: AiContextIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both fields are plain strings here, each written only when non-null. An AiContextIssue with
    // neither set leaves the context without keys.
    value.project?.let { context.putString("project", it) }
    value.issue?.let { context.putString("issue", it) }
}

fun serialize(value: AppInstallEit, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The field's runtime class is passed, not its declared type. This lets the registry choose
    // the writer for the concrete EitPreInstallResult variant inside the "preInstallResult"
    // object.
    context.putObject("preInstallResult") { registry.serialize(value.preInstallResult, value.preInstallResult::class, this) }
}

fun serialize(value: BoardBacklog, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // name is optional. enabled is passed value-first, and the board is written as its id.
    value.name?.let { context.putString("name", it) }
    context.putBoolean(value.enabled, "enabled")
    context.putString("board", value.board.id)
    // The backlog type is nested by runtime class, so the keys inside "type" depend on which
    // BacklogType variant it is.
    context.putObject("type") { registry.serialize(value.type, value.type::class, this) }
    context.putString("arenaId", value.arenaId)
}

fun serialize(value: BoardColumn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    // Status references are written as ids in list order. A column with no statuses writes
    // "statuses": [].
    context.putArray("statuses") { for (e in value.statuses) addString(e.id) }
}

fun serialize(value: BoardColumns, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each column becomes its own object element, filled by the writer the registry picks for that
    // element's class.
    context.putArray("columns") { for (e in value.columns) addObject { registry.serialize(e, e::class, this) } }
}

fun serialize(value: BoardInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // owners and columns are always written as nested objects. name, description and backlog are
    // dropped when null, and backlog is written as an id.
    context.putObject("owners") { registry.serialize(value.owners, value.owners::class, this) }
    context.putObject("columns") { registry.serialize(value.columns, value.columns::class, this) }
    value.name?.let { context.putString("name", it) }
    value.description?.let { context.putString("description", it) }
    // Each issue field is dispatched by its own runtime class, so elements of the same array can
    // carry different keys.
    context.putArray("issueFields") { for (e in value.issueFields) addObject { registry.serialize(e, e::class, this) } }
    value.backlog?.let { context.putString("backlog", it.id) }
}

fun serialize(value: BoardIssueField.BuiltIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The built-in field is written as its enum constant's name. For example, a constant named X
    // is written as the text "X".
    context.putString("field", value.field.name)
}

fun serialize(value: BoardMemberOwners, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Member references are written as ids in list order.
    context.putArray("members") { for (e in value.members) addString(e.id) }
}

fun serialize(value: BoardOwners, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both owner groups are nested objects. The keys inside each come from whatever writer the
    // registry picks for that field's runtime class.
    context.putObject("members") { registry.serialize(value.members, value.members::class, this) }
    context.putObject("teams") { registry.serialize(value.teams, value.teams::class, this) }
}

fun serialize(value: BoardTeamOwners, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Team references are written as ids in list order.
    context.putArray("teams") { for (e in value.teams) addString(e.id) }
}

fun serialize(value: BoardsSettingsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean(value.archived, "archived")
    // The whole board settings payload lives under "info", between the record's own id and arenaId
    // keys.
    context.putObject("info") { registry.serialize(value.info, value.info::class, this) }
    context.putString("arenaId", value.arenaId)
}

fun serialize(value: CFIssueIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The issue identifier is nested by runtime class, so the object's keys depend on which
    // identifier variant is held.
    context.putObject("issue") { registry.serialize(value.issue, value.issue::class, this) }
}

fun serialize(value: CFIssueTrackerEntityType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The tracker reference is nested the same way, inside "issueTracker".
    context.putObject("issueTracker") { registry.serialize(value.issueTracker, value.issueTracker::class, this) }
}

fun serialize(value: ChecklistDocumentBodyCreateIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // When checklistBody is null, the key is absent. Otherwise it is a nested object whose writer
    // is chosen by the body's class.
    value.checklistBody?.let { context.putObject("checklistBody") { registry.serialize(it, it::class, this) } }
}

fun serialize(value: ChecklistDocumentHttpBody, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Only the checklist's id is written.
    context.putString("checklist", value.checklist.id)
}

fun serialize(value: CommitIdsInRepository, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("repoId", value.repoId)
    // Commit ids are plain strings, copied in list order.
    context.putArray("commitIds") { for (e in value.commitIds) addString(e) }
}

fun serialize(value: CreateExternalIssueFromCodeBrowserRequest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The code browser reference is written as plain text, not as a nested object.
    context.putString("codeBrowserReference", value.codeBrowserReference)
}

fun serialize(value: CreateExternalIssueFromTodoItemRequest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("todoItemAnchor") { registry.serialize(value.todoItemAnchor, value.todoItemAnchor::class, this) }
}

fun serialize(value: CreateIssueDefaults, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each per-project default becomes an element object dispatched by its class.
    context.putArray("byProject") { for (e in value.byProject) addObject { registry.serialize(e, e::class, this) } }
}

fun serialize(value: CreateIssueDefaultsSetting, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The setting's single value is nested by runtime class.
    context.putObject("value") { registry.serialize(value.value, value.value::class, this) }
}

fun serialize(value: CustomBoardIssueInputField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // key is nested by runtime class, and fieldId is plain text.
    context.putObject("key") { registry.serialize(value.key, value.key::class, this) }
    context.putString("fieldId", value.fieldId)
}

fun serialize(value: CustomIssueMatrixReportFieldValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // displayText is optional. value is a nested object written by the writer for its concrete
    // class.
    value.displayText?.let { context.putString("displayText", it) }
    context.putObject("value") { registry.serialize(value.value, value.value::class, this) }
}

fun serialize(value: DeletedTimer2NotificationEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // DeletedTimer2NotificationEvent and DeletedTimerNotificationEvent write the same three keys,
    // with subjectType as its enum constant's name. The JSON alone therefore does not say which of
    // the two classes produced it.
    context.putString("subjectType", value.subjectType.name)
    context.putString("key", value.key)
    context.putString("id", value.id)
}

fun serialize(value: DeletedTimerNotificationEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("subjectType", value.subjectType.name)
    context.putString("key", value.key)
    context.putString("id", value.id)
}

fun serialize(value: EitPreInstallResult.AlreadyInstalled, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The already installed app is written as its id.
    context.putString("alreadyInstalledApp", value.alreadyInstalledApp.id)
}

fun serialize(value: EitPreInstallResult.InstalledSilently, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The silently installed app is written as its id.
    context.putString("installedApp", value.installedApp.id)
}

fun serialize(value: EitPreInstallResult.RequiresParameterReview, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // title and hint are omitted when null. The remaining six keys are written in every case, with
    // required passed value-first.
    value.title?.let { context.putString("title", it) }
    context.putString("appName", value.appName)
    value.hint?.let { context.putString("hint", it) }
    context.putString("label", value.label)
    context.putString("url", value.url)
    context.putBoolean(value.required, "required")
    context.putString("value", value.value)
    context.putString("key", value.key)
}

fun serialize(value: EitProjectsForSpaceProject, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // The linked external tracker projects are written as ids in list order.
    context.putArray("externalIssueTrackerProjects") { for (e in value.externalIssueTrackerProjects) addString(e.id) }
    context.putString("arenaId", value.arenaId)
}

fun serialize(value: ExternalIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean(value.archived, "archived")
    context.putString("issueId", value.issueId)
    context.putString("issuePrefix", value.issuePrefix)
    context.putString("externalTrackerProject", value.externalTrackerProject)
    context.putString("url", value.url)
    value.status?.let { context.putString("status", it.id) }
    value.summary?.let { context.putString("summary", it) }
    // fields is a nullable list. Null leaves out the key, an empty list writes "fields": [], and
    // each element is dispatched by its class.
    value.fields?.let { context.putArray("fields") { for (e in it) addObject { registry.serialize(e, e::class, this) } } }
    context.putString("arenaId", value.arenaId)
}

fun serialize(value: ExternalIssueCodeReviews, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("externalTrackerProject", value.externalTrackerProject)
    // Code review ids are plain strings in list order.
    context.putArray("codeReviewIds") { for (e in value.codeReviewIds) addString(e) }
}

fun serialize(value: ExternalIssueDataIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("issueId", value.issueId)
    context.putString("url", value.url)
    value.summary?.let { context.putString("summary", it) }
    value.description?.let { context.putString("description", it) }
    value.statusName?.let { context.putString("statusName", it) }
    // Same null-versus-empty rule for fields as in ExternalIssue: null omits the key, empty writes
    // an empty array.
    value.fields?.let { context.putArray("fields") { for (e in it) addObject { registry.serialize(e, e::class, this) } } }
}

fun serialize(value: ExternalIssueEventQueueItemsBatch, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each queued item is an element object written by the writer for its runtime class.
    context.putArray("items") { for (e in value.items) addObject { registry.serialize(e, e::class, this) } }
    // The cursor is a JSON number from a long. hasMore is the boolean passed value-first.
    context.putLong("cursor", value.cursor)
    context.putBoolean(value.hasMore, "hasMore")
}

fun serialize(value: ExternalIssueField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    // Both name and value are plain text.
    context.putString("value", value.value)
}

fun serialize(value: ExternalIssueStatusIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // statusId is required, and statusName is added only when non-null.
    context.putString("statusId", value.statusId)
    value.statusName?.let { context.putString("statusName", it) }
}

fun serialize(value: GoToEverythingIssueDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // projectKey is nested by runtime class, while the issue and status references are written as
    // ids.
    context.putObject("projectKey") { registry.serialize(value.projectKey, value.projectKey::class, this) }
    context.putString("issueRef", value.issueRef.id)
    context.putString("statusRef", value.statusRef.id)
}

fun serialize(value: ImportIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // status is a plain string here, not a reference. description, assignee, externalName and
    // externalUrl are dropped when null.
    context.putString("summary", value.summary)
    value.description?.let { context.putString("description", it) }
    context.putString("status", value.status)
    value.assignee?.let { context.putString("assignee", it) }
    context.putString("externalId", value.externalId)
    value.externalName?.let { context.putString("externalName", it) }
    value.externalUrl?.let { context.putString("externalUrl", it) }
}

fun serialize(value: IssueAnchor, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // id is left out when null, while tempId is written in every case. So an anchor may carry
    // tempId alone.
    value.id?.let { context.putString("id", it) }
    context.putString("tempId", value.tempId)
}

fun serialize(value: IssueAssigneeChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both assignees are optional references written as ids. If both are null, nothing is written.
    value.oldAssignee?.let { context.putString("oldAssignee", it.id) }
    value.newAssignee?.let { context.putString("newAssignee", it.id) }
}

fun serialize(value: IssueCFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The issue reference is written as an id only when present. Otherwise the context is left
    // empty.
    value.issue?.let { context.putString("issue", it.id) }
}

fun serialize(value: IssueCommitIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // repository and commit are both written as plain text.
    context.putString("repository", value.repository)
    context.putString("commit", value.commit)
}

fun serialize(value: IssueCommits, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Each repository's commit group becomes an element object dispatched by its class, placed
    // between id and projectId.
    context.putArray("commitsByRepos") { for (e in value.commitsByRepos) addObject { registry.serialize(e, e::class, this) } }
    context.putString("projectId", value.projectId)
}

fun serialize(value: IssueCreatedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // issue is written as an id when set. originMessage is a nested object chosen by its runtime
    // class.
    value.issue?.let { context.putString("issue", it.id) }
    value.originMessage?.let { context.putObject("originMessage") { registry.serialize(it, it::class, this) } }
}

fun serialize(value: IssueDescriptionChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The old and new descriptions are optional text. A change from no description writes only
    // "newDescription".
    value.oldDescription?.let { context.putString("oldDescription", it) }
    value.newDescription?.let { context.putString("newDescription", it) }
}

fun serialize(value: IssueDueDateChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The old and new due dates are written as ISO date text, each only when non-null.
    value.oldDueDate?.let { context.putString("oldDueDate", it.toIsoDateString()) }
    value.newDueDate?.let { context.putString("newDueDate", it.toIsoDateString()) }
}

fun serialize(value: IssueFromMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    // messagePermalink is the one optional key. archived is passed value-first.
    value.messagePermalink?.let { context.putString("messagePermalink", it) }
    context.putString("arenaId", value.arenaId)
    context.putBoolean(value.archived, "archived")
}

fun serialize(value: IssueHitDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both references are required and written as ids.
    context.putString("issueRef", value.issueRef.id)
    context.putString("contentRef", value.contentRef.id)
}

fun serialize(value: IssueImportResultItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // All three keys are optional, so a result item can carry any subset of issue, externalId and
    // error.
    value.issue?.let { context.putString("issue", it.id) }
    value.externalId?.let { context.putString("externalId", it) }
    value.error?.let { context.putString("error", it) }
}

fun serialize(value: IssueImportTransactionWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // meta is nested by its runtime class, and the import transaction is written as its id.
    context.putObject("meta") { registry.serialize(value.meta, value.meta::class, this) }
    context.putString("importTransaction", value.importTransaction.id)
}


// Sealed types are written as their concrete class, through the registry.

fun serialize(value: BacklogType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

/**
 * Unlike the field writers above, these forwarders write into the caller's context directly, with
 * no extra nesting. The value's runtime class decides which registered writer runs.
 */
fun serialize(value: BacklogTypeIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: BoardIssueField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: EitPreInstallResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

/**
 * Issue events are written with the keys of their concrete event class, whatever the static type
 * at the call site.
 */
fun serialize(value: IssueEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

/**
 * The four custom-field types forward in the same way, so the concrete value, type or identifier
 * class decides the keys.
 */
fun serialize(value: CFValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: CFType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: CFEntityIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: CFEntityTypeIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

/**
 * The three UI extension types also forward by runtime class into the same context.
 */
fun serialize(value: MenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: MenuItemUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

fun serialize(value: ContextMenuItemUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) =
    registry.serialize(value, value::class, context)

// Objects carry no fields.
fun serialize(value: CreatedByIssueMatrixReportAxisField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * Nothing is written, so the enclosing object stays empty.
 */
fun serialize(value: AssigneeIssueMatrixReportAxisField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * IssueEditableByMe writes no keys either.
 */
fun serialize(value: IssueEditableByMe, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun serialize(value: IssueChecklistsChangedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each list is optional. Null omits the key, while an empty list writes an empty array of ids.
    value.addedChecklists?.let { context.putArray("addedChecklists") { for (e in it) addString(e.id) } }
    value.removedChecklists?.let { context.putArray("removedChecklists") { for (e in it) addString(e.id) } }
}

fun serialize(value: IssueCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // When set, the issue identifier is written as a nested object by serializeIssueIdentifier,
    // not through the registry.
    value.issue?.let { context.putObject("issue") { serializeIssueIdentifier(it, this, registry) } }
}

fun serialize(value: ExternalIssueTrackerProjectLink, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // dateTime is written as a long of epoch milliseconds. The space project is written as an id,
    // and status is added only when non-null.
    context.putLong("dateTime", value.dateTime.toEpochMillis())
    context.putString("spaceProject", value.spaceProject.id)
    value.status?.let { context.putString("status", it.id) }
}

// An option field as serializeStringOption writes one: "hasValue" always, and the value when it is
// not null.
private fun <T> JsonBuilderContext.putOption(key: String, option: KOption<T>, body: JsonBuilderContext.(T & Any) -> Unit) {
    // For example, a KOption whose hasValue is true and whose value is "x", written under "title"
    // with a body that puts "value", becomes "title": {"hasValue": true, "value": "x"}. If the
    // value is null, it becomes {"hasValue": true} only.
    putObject(key) {
        putBoolean(option.hasValue, "hasValue")
        // The body receives the value as non-null (T & Any) and chooses the inner key itself.
        // Every caller in this file uses "value".
        option.value?.let { body(it) }
    }
}

fun serialize(value: ChecklistDocumentBodyEditIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // These three optional strings go through serializeNullableStringOption, each inside its own
    // object.
    context.putObject("description") { serializeNullableStringOption(value.description, this, registry) }
    context.putObject("owner") { serializeNullableStringOption(value.owner, this, registry) }
    context.putObject("tag") { serializeNullableStringOption(value.tag, this, registry) }
    // tags is itself nullable. A null tags writes no "tags" key at all, which differs from an
    // option whose hasValue is false; that option still writes an object carrying its hasValue.
    value.tags?.let { context.putOption("tags", it) { tags -> putArray("value") { for (e in tags) addString(e) } } }
    // checklistBody appears only when non-null, nested by runtime class.
    value.checklistBody?.let { context.putObject("checklistBody") { registry.serialize(it, it::class, this) } }
}

fun serialize(value: IssueDraftModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The draft identifier is written first as an object by writeIssueDraftIdentifier. Every other
    // field is an option.
    context.putObject("draft") { writeIssueDraftIdentifier(value.draft, this, registry) }
    // References inside the options are written as their id.
    context.putOption("project", value.project) { putString("value", it.id) }
    context.putOption("status", value.status) { putString("value", it.id) }
    context.putOption("title", value.title) { putString("value", it) }
    context.putOption("description", value.description) { putString("value", it) }
    // Each attachment is an element object chosen by its class.
    context.putOption("attachments", value.attachments) { list -> putArray("value") { for (e in list) addObject { registry.serialize(e, e::class, this) } } }
    context.putOption("assignee", value.assignee) { putString("value", it.id) }
    // dueDate's value is a nested object from the registry. This differs from
    // ClientPlanningModification, which writes it as ISO text.
    context.putOption("dueDate", value.dueDate) { putObject("value") { registry.serialize(it, it::class, this) } }
    context.putOption("tags", value.tags) { list -> putArray("value") { for (e in list) addString(e.id) } }
    context.putOption("checklists", value.checklists) { list -> putArray("value") { for (e in list) addString(e.id) } }
    context.putOption("sprints", value.sprints) { list -> putArray("value") { for (e in list) addString(e.id) } }
    context.putOption("parents", value.parents) { list -> putArray("value") { for (e in list) addString(e.id) } }
    // Custom field values are nested element by element through the registry.
    context.putOption("customFields", value.customFields) { list -> putArray("value") { for (e in list) addObject { registry.serialize(e, e::class, this) } } }
    // The message link is written by serializeMessageLink inside "value".
    context.putOption("fromMessage", value.fromMessage) { putObject("value") { serializeMessageLink(it, this, registry) } }
    // Each code review identifier becomes an object from serializeReviewIdentifier, for both the
    // add list and the remove list.
    context.putOption("codeReviewsToAdd", value.codeReviewsToAdd) { list -> putArray("value") { for (e in list) addObject { serializeReviewIdentifier(e, this, registry) } } }
    context.putOption("codeReviewsToRemove", value.codeReviewsToRemove) { list -> putArray("value") { for (e in list) addObject { serializeReviewIdentifier(e, this, registry) } } }
    // The serialize call here is resolved at compile time to the overload for the element's static
    // type.
    context.putOption("commitsToAdd", value.commitsToAdd) { list -> putArray("value") { for (e in list) addObject { serialize(e, this, registry) } } }
    context.putOption("commitsToRemove", value.commitsToRemove) { list -> putArray("value") { for (e in list) addObject { serialize(e, this, registry) } } }
}

// An edit that the issues and boards' modification queue keeps (ModificationQueuePersistence): the variants stand in no
// registry, so, as writePlanModification does, the variant's name goes under "className" and its fields are written
// here: options with "hasValue", refs as their full ids; a board edit's inner modification under "mod".
fun serialize(value: ClientPlanningModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // simpleName is null for anonymous classes, and the !! would then throw. For a nested variant,
    // it is the short name without the outer class, such as "IssueModification".
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ClientPlanningModification.IssueModification -> {
            // The project is a nested object from serializeProjectIdentifier, and issueId is plain
            // text.
            context.putObject("project") { serializeProjectIdentifier(value.project, this, registry) }
            context.putString("issueId", value.issueId)
            context.putOption("title", value.title) { putString("value", it) }
            context.putOption("description", value.description) { putString("value", it) }
            // Here references are written as their fullId rather than their id. Readers of this
            // queue's data must expect that form.
            context.putOption("assignee", value.assignee) { putString("value", it.fullId) }
            context.putOption("status", value.status) { putString("value", it.fullId) }
            // The due date is written as ISO date text inside the option.
            context.putOption("dueDate", value.dueDate) { putString("value", it.toIsoDateString()) }
            // Attachments go through serializeAttachmentInfo directly, not through the registry.
            context.putOption("attachments", value.attachments) { list -> putArray("value") { for (e in list) addObject { serializeAttachmentInfo(e, this, registry) } } }
            context.putOption("tags", value.tags) { list -> putArray("value") { for (e in list) addString(e.fullId) } }
            context.putOption("topics", value.topics) { list -> putArray("value") { for (e in list) addString(e.fullId) } }
            context.putOption("checklists", value.checklists) { list -> putArray("value") { for (e in list) addString(e.fullId) } }
            context.putOption("sprints", value.sprints) { list -> putArray("value") { for (e in list) addString(e.fullId) } }
            // customFields is a plain array, not an option. It is written in every case, empty or
            // not.
            context.putArray("customFields") { for (e in value.customFields) addObject { serializeCustomFieldValue(e, this, registry) } }
        }
        is ClientPlanningModification.BoardModification -> context.putObject("mod") { serialize(value.mod, this, registry) }
    }
}

// An issue edit as the planning modification queue sends it: each option with "hasValue", and its value when set.
fun serialize(value: PlanningModification.IssueModification.EditIssue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // className is the fixed text "EditIssue" rather than a name read from the class.
    context.putString("className", "EditIssue")
    context.putObject("project") { serializeProjectIdentifier(value.project, this, registry) }
    context.putString("issueId", value.issueId)
    context.putOption("title", value.title) { putString("value", it) }
    context.putOption("description", value.description) { putString("value", it) }
    // assignee and status are already strings here and are written as they are.
    context.putOption("assignee", value.assignee) { putString("value", it) }
    context.putOption("status", value.status) { putString("value", it) }
    // dueDate's value is nested through the registry by its runtime class.
    context.putOption("dueDate", value.dueDate) { putObject("value") { registry.serialize(it, it::class, this) } }
    context.putOption("attachments", value.attachments) { list -> putArray("value") { for (e in list) addObject { registry.serialize(e, e::class, this) } } }
    context.putOption("tags", value.tags) { list -> putArray("value") { for (e in list) addString(e) } }
    context.putOption("topics", value.topics) { list -> putArray("value") { for (e in list) addString(e) } }
    context.putOption("checklists", value.checklists) { list -> putArray("value") { for (e in list) addString(e) } }
    // Sprints become identifier objects from serializeSprintIdentifier, while tags, topics and
    // checklists above are plain strings.
    context.putOption("sprints", value.sprints) { list -> putArray("value") { for (e in list) addObject { serializeSprintIdentifier(e, this, registry) } } }
    // Custom field inputs go through serializeCustomFieldInputValue and are always written as an
    // array.
    context.putArray("customFields") { for (e in value.customFields) addObject { serializeCustomFieldInputValue(e, this, registry) } }
}

// A board edit as the planning modification queue sends it: its variant under "className", the issue and board
// anchors as objects, and the swimlane's id.
fun serialize(value: PlanningModification.BoardsModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // For the three variants below, className is "Add", "ChangePosition" or "Remove".
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is PlanningModification.BoardsModification.Add -> {
            // The issue goes through the serialize overload for its static type, nested under
            // "issue".
            context.putObject("issue") { serialize(value.issue, this, registry) }
            context.putString("swimlaneId", value.swimlaneId)
            // Both swimlaneId and tempId are written as plain text.
            context.putString("tempId", value.tempId)
        }
        is PlanningModification.BoardsModification.ChangePosition -> {
            // The moved item's anchor comes from writeIssueOnBoardAnchor. afterItemId is written
            // only when non-null.
            context.putObject("id") { writeIssueOnBoardAnchor(value.id, this, registry) }
            value.afterItemId?.let { context.putObject("afterItemId") { writeIssueOnBoardAnchor(it, this, registry) } }
            context.putString("swimlaneId", value.swimlaneId)
        }
        is PlanningModification.BoardsModification.Remove -> {
            // Remove writes both the board anchor and the issue, plus the swimlane id.
            context.putObject("id") { writeIssueOnBoardAnchor(value.id, this, registry) }
            context.putObject("issue") { serialize(value.issue, this, registry) }
            context.putString("swimlaneId", value.swimlaneId)
        }
    }
}

// The classes below have no fields, so nothing is written.
fun serialize(value: ExternalIssueTrackerProjectIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * Nothing is written for this class.
 */
fun serialize(value: ExternalIssueTrackerProjectInternal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * Nothing is written for this class either.
 */
fun serialize(value: IssueDeletedDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}
