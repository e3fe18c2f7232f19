/*
 * Turns JSON elements from planning replies and stored client data into planning model objects,
 * one reader per class, each building its object directly from named keys. A few private helpers
 * decide what a missing key means: the required forms fail on `!!` with a NullPointerException,
 * and the nullable forms return null. References go through parseRef, parseRefList or
 * parseRefBatch with the registry class name, so a value may be a selector string or an inlined
 * record. Sealed variants are picked from a "className" key, and an unknown name throws
 * IllegalArgumentException, except for the external tracker, which falls back to null. The readers
 * keep no state and can run in any order; the CallContext is only passed on to the reference and
 * registry readers.
 */
package circlet.planning.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.IssueStatus
import circlet.client.api.apps.WellKnownExternalIssueTracker
import circlet.client.api.impl.parseProjectIdentifier
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefBatch
import circlet.client.api.impl.parseRefList
import circlet.client.api.impl.parse_AttachmentInfo
import circlet.client.api.impl.parse_CPrincipal
import circlet.client.api.impl.parse_CustomFieldValue
import circlet.client.api.impl.parse_KOption_String
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.client.api.search.IssueSearchExpression
import circlet.client.api.search.IssueSystemFieldEnum
import circlet.client.api.MessageLink
import circlet.client.api.impl.parseChannelSpecificDefaults
import circlet.client.api.impl.parse_ChannelItemSnapshot
import circlet.client.api.impl.parse_ProjectKey
import circlet.client.api.mc.MessageTextSize
import circlet.planning.ClientPlanningModification
import circlet.planning.IssueAnchor
import circlet.planning.IssueCFValue
import circlet.planning.IssueOnBoardAnchor
import circlet.planning.PlanningModification
import circlet.planning.IssueAssigneeChangedDetails
import circlet.planning.IssueFromMessage
import circlet.planning.IssueChecklistsChangedDetails
import circlet.planning.IssueCreatedDetails
import circlet.planning.IssueDescriptionChangedDetails
import circlet.planning.IssueDueDateChangedDetails
import circlet.planning.IssueMentionedDetails
import circlet.planning.IssueStatusChangedDetails
import circlet.planning.IssueTagsChangedDetails
import circlet.planning.IssueTitleChangedDetails
import circlet.planning.M2ChannelIssueInfo
import circlet.planning.MessageIssueRecord
import circlet.planning.UnfurlDetailsChecklist
import circlet.planning.UnfurlDetailsExternalIssue
import circlet.planning.UnfurlDetailsIssue
import circlet.planning.UnfurlDetailsIssueId
import circlet.planning.UnfurlDetailsIssueImportTransaction
import circlet.planning.UnfurlDetailsIssueTag
import circlet.planning.BoardAndSprint
import circlet.planning.BoardRecord
import circlet.planning.BoardColumn
import circlet.planning.BoardColumns
import circlet.planning.BoardInfo
import circlet.planning.BoardIssueField
import circlet.planning.BoardMemberOwners
import circlet.planning.BoardOwners
import circlet.planning.BoardTeamOwners
import circlet.planning.BoardsSettingsRecord
import circlet.planning.BuiltInIssueField
import circlet.planning.Checklist
import circlet.planning.ChecklistDocumentBody
import circlet.planning.CreateExternalIssueFromChatMessageRequest
import circlet.planning.ExternalIssue
import circlet.planning.ExternalIssueField
import circlet.planning.ExternalIssueTrackerProject
import circlet.planning.InitialIssueBoardState
import circlet.planning.Issue
import circlet.planning.IssueAttachmentsChangedDetails
import circlet.planning.IssueBacklogs
import circlet.planning.IssueChecklists
import circlet.planning.IssueSubItemsList
import circlet.planning.IssueCodeReviews
import circlet.planning.IssueContent
import circlet.planning.IssueDraft
import circlet.planning.IssueDraftContent
import circlet.planning.IssueFieldOrder
import circlet.planning.IssueFieldVisibility
import circlet.planning.IssueInSwimlaneRecord
import circlet.planning.IssueParents
import circlet.planning.IssueQuickFiltersData
import circlet.planning.IssueSprints
import circlet.planning.IssueStatusHitDetails
import circlet.planning.IssueStatusAggregatedData
import circlet.planning.IssueStatusesDetails
import circlet.planning.IssueTimeTrackingItems
import circlet.planning.IssueTopics
import circlet.planning.IssueTracker
import circlet.planning.IssueView
import circlet.planning.IssuesSidebarData
import circlet.planning.PlanItem
import circlet.planning.PlanItemChildren
import circlet.planning.PlanningTag
import circlet.planning.ProjectIssueTracker
import circlet.planning.ProjectIssueTrackerItem
import circlet.planning.SearchIssuesResult
import circlet.planning.SprintRecord
import circlet.planning.SprintState
import circlet.planning.SwimlaneRecord
import circlet.planning.TabIndentedLinesBodyIn
import circlet.planning.TimeTrackingItem
import circlet.planning.TrackerIssueFieldOrder
import circlet.planning.TrackerIssueFieldVisibility
import circlet.planning.UnfurlDetailsIssueStatus
import circlet.planning.UnfurlDetailsSnapshotDiff
import circlet.planning.UnfurlDetailsSprint
import circlet.platform.api.ADuration
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.services.impl.parseKDateTime
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDateValue
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

// Readers of planning API classes. Each reads the keys that the planning serializers
// (JvmSpecificSerializer, JvmSpecificSerializer.2) write for its class; where no writer stands,
// the keys are the property names, as the client's generated readers have them: a reference is a
// selector string or an inlined record, a principal an object, a KDateTime {"value": ...}, other
// date-times epoch milliseconds, dates ISO text and durations their text.

private fun string(key: String, json: JsonElement): String = getElement(key, json)!!.asText2()

/**
 * Optional text: an absent key gives null instead of failing, unlike string above. Every optional
 * plain field in this file goes through here.
 */
private fun stringOrNull(key: String, json: JsonElement): String? = getElement(key, json)?.asText2()

/**
 * Required flag: an absent key fails on `!!`. Readers that want a default use
 * `getElement(...)?.asBoolean() ?: false` instead, as SprintRecord's scheduled does.
 */
private fun boolean(key: String, json: JsonElement): Boolean = getElement(key, json)!!.asBoolean()

/**
 * Optional number: an absent key gives null. The required counts in this file call
 * getElement(...)!!.asInt() directly instead.
 */
private fun intOrNull(key: String, json: JsonElement): Int? = getElement(key, json)?.asInt()

/**
 * Reads an inlined principal object through the client's principal reader. It returns null when
 * the key is absent, so a required principal such as Issue.createdBy adds its own `!!`.
 */
private suspend fun principal(key: String, json: JsonElement, context: CallContext): CPrincipal? =
    getElement(key, json)?.let { parse_CPrincipal(it, context) }

/**
 * Takes the element itself, not a key, so option() can hand it a KOption's inner value. A null
 * element gives a null list. A non-null element that is not an array fails the cast, and each
 * array entry is read by the client's attachment reader.
 */
private suspend fun attachments(json: JsonElement?, context: CallContext): List<AttachmentInfo>? =
    (json as JsonArray?)?.elements()?.map { parse_AttachmentInfo(it, context) }

/**
 * Reads an issue whose dates arrive in four shapes: creationTime as a KDateTime object,
 * deletedTime as epoch milliseconds (1500 is 1.5 s past the epoch), dueDate as ISO text, and
 * spentTime as duration text for ADuration.parse. Only id, archived, projectRef, number,
 * createdBy, creationTime, status, tags, title and arenaId must be present; every other key may be
 * missing.
 */
suspend fun parse_Issue(json: JsonElement, context: CallContext): Issue = Issue(
    id = string("id", json),
    archived = boolean("archived", json),
    projectId = stringOrNull("projectId", json),
    projectRef = parseRef(getElement("projectRef", json)!!, context, "PR_Project"),
    trackerRef = getElement("trackerRef", json)?.let { parseRef(it, context, "IssueTracker") },
    number = getElement("number", json)!!.asInt(),
    createdBy = principal("createdBy", json, context)!!,
    creationTime = parseKDateTime(getElement("creationTime", json)!!),
    assignee = getElement("assignee", json)?.let { parseRef(it, context, "TD_MemberProfile") },
    status = parseRef(getElement("status", json)!!, context, "IssueStatus"),
    dueDate = getElement("dueDate", json)?.let { it.asDateValue().toKotlinXDate() },
    externalEntityInfo = getElement("externalEntityInfo", json)?.let { parseRef(it, context, "ExternalEntityInfoRecord") },
    tags = parseRefList(getElement("tags", json)!!, context, "PlanningTag"),
    title = string("title", json),
    attachmentsCount = intOrNull("attachmentsCount", json),
    subItemsCount = intOrNull("subItemsCount", json),
    doneSubItemsCount = intOrNull("doneSubItemsCount", json),
    deploymentsCount = intOrNull("deploymentsCount", json),
    commentsCount = intOrNull("commentsCount", json),
    arenaId = string("arenaId", json),
    deletedBy = principal("deletedBy", json, context),
    deletedTime = getElement("deletedTime", json)?.let { it.asLong().toKotlinXDateTime() },
    spentTime = getElement("spentTime", json)?.let { ADuration.parse(it.asText2()) },
    messageOrigin = getElement("messageOrigin", json)?.let { parseRef(it, context, "ChannelItemRecord") },
    isUsingEntityAttachments = getElement("isUsingEntityAttachments", json)?.asBoolean()
)

/**
 * Unlike Issue, the draft's creationTime is read as epoch milliseconds through asLong rather than
 * as a KDateTime object, and attachmentsCount is required here. A missing count therefore fails
 * instead of becoming null.
 */
suspend fun parse_IssueDraft(json: JsonElement, context: CallContext): IssueDraft = IssueDraft(
    id = string("id", json),
    arenaId = string("arenaId", json),
    project = parseRef(getElement("project", json)!!, context, "PR_Project"),
    tracker = parseRef(getElement("tracker", json)!!, context, "IssueTracker"),
    title = string("title", json),
    attachmentsCount = getElement("attachmentsCount", json)!!.asInt(),
    creationTime = getElement("creationTime", json)!!.asLong().toKotlinXDateTime(),
    messagePermalink = stringOrNull("messagePermalink", json),
    archived = boolean("archived", json),
    temporaryId = stringOrNull("temporaryId", json)
)

/**
 * Both attachment lists use the same element reader. The attachments key is required through the
 * `!!` on the helper's result, while unfurls may be absent and stays null.
 */
suspend fun parse_IssueContent(json: JsonElement, context: CallContext): IssueContent = IssueContent(
    id = string("id", json),
    projectId = string("projectId", json),
    description = stringOrNull("description", json),
    channel = parseRef(getElement("channel", json)!!, context, "M2ChannelRecord"),
    attachments = attachments(getElement("attachments", json), context)!!,
    unfurls = attachments(getElement("unfurls", json), context),
    arenaId = string("arenaId", json)
)

/**
 * Only id, checklistId, hasChildren, archived and arenaId are required. The tag, text, done flag,
 * issue reference, issue problem and edit flag each stay null when their key is absent.
 */
suspend fun parse_PlanItem(json: JsonElement, context: CallContext): PlanItem = PlanItem(
    id = string("id", json),
    temporaryId = stringOrNull("temporaryId", json),
    checklistId = string("checklistId", json),
    tag = getElement("tag", json)?.let { parseRef(it, context, "PlanningTag") },
    simpleText = stringOrNull("simpleText", json),
    simpleDone = getElement("simpleDone", json)?.asBoolean(),
    issue = getElement("issue", json)?.let { parseRef(it, context, "Issue") },
    issueProblem = stringOrNull("issueProblem", json),
    canEditIssue = getElement("canEditIssue", json)?.asBoolean(),
    hasChildren = boolean("hasChildren", json),
    archived = boolean("archived", json),
    arenaId = string("arenaId", json)
)

/**
 * The children arrive as one required array of PlanItem references, read through parseRefList with
 * the same registry name that parse_Ref_PlanItem uses.
 */
suspend fun parse_PlanItemChildren(json: JsonElement, context: CallContext): PlanItemChildren = PlanItemChildren(
    id = string("id", json),
    checklistId = string("checklistId", json),
    children = parseRefList(getElement("children", json)!!, context, "PlanItem"),
    archived = boolean("archived", json),
    arenaId = string("arenaId", json)
)

// PlanningTag's writer puts parent as the parent's id.
suspend fun parse_PlanningTag(json: JsonElement, context: CallContext): PlanningTag = PlanningTag(
    id = string("id", json),
    archived = boolean("archived", json),
    projectId = string("projectId", json),
    parent = getElement("parent", json)?.let { parseRef(it, context, "PlanningTag") },
    name = string("name", json),
    arenaId = string("arenaId", json)
)

/**
 * The two item counts are required integers. updatedTime is optional and, when present, is read as
 * a KDateTime object, unlike the epoch-millisecond times used by the drafts and sprints.
 */
suspend fun parse_Checklist(json: JsonElement, context: CallContext): Checklist = Checklist(
    id = string("id", json),
    archived = boolean("archived", json),
    projectId = stringOrNull("projectId", json),
    project = getElement("project", json)?.let { parseRef(it, context, "PR_Project") },
    issue = getElement("issue", json)?.let { parseRef(it, context, "Issue") },
    issueDraft = getElement("issueDraft", json)?.let { parseRef(it, context, "IssueDraft") },
    owner = getElement("owner", json)?.let { parseRef(it, context, "TD_MemberProfile") },
    name = string("name", json),
    root = getElement("root", json)?.let { parseRef(it, context, "PlanItem") },
    rootTag = getElement("rootTag", json)?.let { parseRef(it, context, "PlanningTag") },
    description = stringOrNull("description", json),
    totalItemsCount = getElement("totalItemsCount", json)!!.asInt(),
    doneItemsCount = getElement("doneItemsCount", json)!!.asInt(),
    updatedTime = getElement("updatedTime", json)?.let { parseKDateTime(it) },
    arenaId = string("arenaId", json)
)

/**
 * Takes no CallContext because every field is plain text or a flag, with no references to resolve.
 * All five keys are required.
 */
fun parse_BoardRecord(json: JsonElement): BoardRecord = BoardRecord(
    id = string("id", json),
    name = string("name", json),
    key = string("key", json),
    arenaId = string("arenaId", json),
    archived = boolean("archived", json)
)

// The board's settings, an extension of the board: its info as an object, with the columns' statuses,
// the owners, the backlog and the issue fields as references.
suspend fun parse_BoardsSettingsRecord(json: JsonElement, context: CallContext): BoardsSettingsRecord = BoardsSettingsRecord(
    id = string("id", json),
    archived = boolean("archived", json),
    info = parse_BoardInfo(getElement("info", json)!!, context),
    arenaId = string("arenaId", json)
)

/**
 * Owners and columns are doubly nested, each list under a key of the same name inside an object.
 * For example,
 * {"owners":{"members":{"members":["m1"]},"teams":{"teams":[]}},"columns":{"columns":[{"name":"Open","statuses":["s1"]}]}}.
 * issueFields is not null-checked, so a missing array fails the cast.
 */
suspend fun parse_BoardInfo(json: JsonElement, context: CallContext): BoardInfo = BoardInfo(
    owners = getElement("owners", json)!!.let { owners ->
        BoardOwners(
            BoardMemberOwners(parseRefList(getElement("members", getElement("members", owners)!!)!!, context, "TD_MemberProfile")),
            BoardTeamOwners(parseRefList(getElement("teams", getElement("teams", owners)!!)!!, context, "TD_Team"))
        )
    },
    columns = BoardColumns((getElement("columns", getElement("columns", json)!!) as JsonArray).elements().map {
        // Each column needs a name and a statuses array, and the statuses array is read as
        // IssueStatus references.
        BoardColumn(string("name", it), parseRefList(getElement("statuses", it)!!, context, "IssueStatus"))
    }),
    name = stringOrNull("name", json),
    description = stringOrNull("description", json),
    // Each field is an object with its variant under "className": BuiltIn holds the field's name, Custom the custom field.
    issueFields = (getElement("issueFields", json) as JsonArray).elements().map {
        // BuiltIn goes through BuiltInIssueField.valueOf, which needs the exact constant name. A
        // misspelt or lower-case field throws IllegalArgumentException, just as an unknown
        // className does.
        when (val className = string("className", it)) {
            "BuiltIn" -> BoardIssueField.BuiltIn(BuiltInIssueField.valueOf(string("field", it)))
            "Custom" -> BoardIssueField.Custom(parseRef(getElement("customField", it)!!, context, "CustomField"))
            else -> throw IllegalArgumentException("BoardIssueField variant $className is not known")
        }
    },
    backlog = getElement("backlog", json)?.let { parseRef(it, context, "BoardBacklog") }
)

/**
 * state must be the exact SprintState constant name. Both dates are required ISO text. A missing
 * "scheduled" key reads as false rather than null.
 */
suspend fun parse_SprintRecord(json: JsonElement, context: CallContext): SprintRecord = SprintRecord(
    id = string("id", json),
    temporaryId = string("temporaryId", json),
    active = boolean("active", json),
    board = parseRef(getElement("board", json)!!, context, "BoardRecord"),
    name = string("name", json),
    state = SprintState.valueOf(string("state", json)),
    startDate = getElement("startDate", json)!!.asDateValue().toKotlinXDate(),
    endDate = getElement("endDate", json)!!.asDateValue().toKotlinXDate(),
    scheduled = getElement("scheduled", json)?.asBoolean() ?: false,
    description = stringOrNull("description", json),
    arenaId = string("arenaId", json)
)

/**
 * A swimlane needs its sprint and board references. color may be absent, and a missing scheduled
 * flag counts as false, as in SprintRecord.
 */
suspend fun parse_SwimlaneRecord(json: JsonElement, context: CallContext): SwimlaneRecord = SwimlaneRecord(
    id = string("id", json),
    temporaryId = string("temporaryId", json),
    draft = boolean("draft", json),
    sprint = parseRef(getElement("sprint", json)!!, context, "SprintRecord"),
    board = parseRef(getElement("board", json)!!, context, "BoardRecord"),
    color = stringOrNull("color", json),
    scheduled = getElement("scheduled", json)?.asBoolean() ?: false,
    arenaId = string("arenaId", json)
)

// The writer puts issue and swimlane as ids and position as a number; isTemporary is not written,
// so a record read back with a temporaryId counts as temporary only when the key says so.
suspend fun parse_IssueInSwimlaneRecord(json: JsonElement, context: CallContext): IssueInSwimlaneRecord = IssueInSwimlaneRecord(
    id = string("id", json),
    temporaryId = string("temporaryId", json),
    isTemporary = getElement("isTemporary", json)?.asBoolean() ?: false,
    position = getElement("position", json)!!.asLong(),
    swimlane = parseRef(getElement("swimlane", json)!!, context, "SwimlaneRecord"),
    issue = parseRef(getElement("issue", json)!!, context, "Issue"),
    arenaId = string("arenaId", json)
)

/**
 * Plain record with no references, hence no CallContext. All four keys are required.
 */
fun parse_IssueTracker(json: JsonElement): IssueTracker = IssueTracker(
    id = string("id", json),
    arenaId = string("arenaId", json),
    name = string("name", json),
    archived = boolean("archived", json)
)

// The writer puts the record's deletion under "archived" and each item's tracker as a reference.
suspend fun parse_ProjectIssueTracker(json: JsonElement, context: CallContext): ProjectIssueTracker = ProjectIssueTracker(
    id = string("id", json),
    arenaId = string("arenaId", json),
    trackers = (getElement("trackers", json) as JsonArray).elements().map { parse_ProjectIssueTrackerItem(it, context) },
    isDeleted = boolean("archived", json)
)

/**
 * Called once per element of the "trackers" array above. Each element needs a tracker reference
 * and its key text.
 */
suspend fun parse_ProjectIssueTrackerItem(json: JsonElement, context: CallContext): ProjectIssueTrackerItem = ProjectIssueTrackerItem(
    tracker = parseRef(getElement("tracker", json)!!, context, "IssueTracker"),
    key = string("key", json)
)

/**
 * fields is null when the key is absent. Otherwise each element must be a JSON object, which
 * asObject enforces, and the registry must return a value, or the `!!` fails.
 */
suspend fun parse_ExternalIssue(json: JsonElement, context: CallContext): ExternalIssue = ExternalIssue(
    id = string("id", json),
    archived = boolean("archived", json),
    issueId = string("issueId", json),
    issuePrefix = string("issuePrefix", json),
    externalTrackerProject = string("externalTrackerProject", json),
    url = string("url", json),
    status = getElement("status", json)?.let { parseRef(it, context, "IssueStatus") },
    summary = stringOrNull("summary", json),
    fields = (getElement("fields", json) as JsonArray?)?.elements()?.map {
        // The registry picks the ExternalIssueField reader by the name given here, so the
        // element's own content decides which field class comes back.
        context.registry.deserialize<ExternalIssueField>(it.asObject(), context, "ExternalIssueField")!!
    },
    arenaId = string("arenaId", json)
)

// The writer puts enabled under "archived", baseUrl under "issueListUrl" and the tracker as an
// object under "wellKnownTracker" that holds only its className.
fun parse_ExternalIssueTrackerProject(json: JsonElement, context: CallContext): ExternalIssueTrackerProject = ExternalIssueTrackerProject(
    id = string("id", json),
    appId = string("appId", json),
    name = string("name", json),
    issuePrefix = string("issuePrefix", json),
    linkReplacement = string("linkReplacement", json),
    baseUrl = stringOrNull("issueListUrl", json),
    tracker = getElement("wellKnownTracker", json)?.let { wellKnownTracker(string("className", it)) },
    enabled = boolean("archived", json),
    arenaId = string("arenaId", json)
)

/**
 * Unlike the other variant switches in this file, an unknown name does not throw. For example,
 * "Jira" gives Jira, while "Other" gives a null tracker, so the project still loads without one.
 */
private fun wellKnownTracker(className: String): WellKnownExternalIssueTracker? = when (className) {
    "Jira" -> WellKnownExternalIssueTracker.Jira
    else -> null
}

// checklist is written as the reference's fullId.
suspend fun parse_ChecklistDocumentBody(json: JsonElement, context: CallContext): ChecklistDocumentBody = ChecklistDocumentBody(
    checklist = getElement("checklist", json)?.let { parseRef(it, context, "Checklist") },
    canConvertItemsToIssues = boolean("canConvertItemsToIssues", json),
    checklistId = stringOrNull("checklistId", json),
    totalItemsCount = intOrNull("totalItemsCount", json),
    doneItemsCount = intOrNull("doneItemsCount", json),
    checklistArenaId = stringOrNull("checklistArenaId", json)
)

// The chat message id travels under "channelItemId".
fun parse_CreateExternalIssueFromChatMessageRequest(json: JsonElement): CreateExternalIssueFromChatMessageRequest =
    CreateExternalIssueFromChatMessageRequest(chatMessageId = string("channelItemId", json))

/**
 * Either list may be absent and then stays null. A present one becomes its names in array order,
 * for example ["a.png"] gives listOf("a.png").
 */
fun parse_IssueAttachmentsChangedDetails(json: JsonElement): IssueAttachmentsChangedDetails = IssueAttachmentsChangedDetails(
    addedNames = strings(getElement("addedNames", json)),
    removedNames = strings(getElement("removedNames", json))
)

/**
 * A single required text field; a missing "text" key fails on `!!`.
 */
fun parse_TabIndentedLinesBodyIn(json: JsonElement): TabIndentedLinesBodyIn = TabIndentedLinesBodyIn(text = string("text", json))

/**
 * Both snapshot ids are required text.
 */
fun parse_UnfurlDetailsSnapshotDiff(json: JsonElement): UnfurlDetailsSnapshotDiff = UnfurlDetailsSnapshotDiff(
    snapshotId = string("snapshotId", json),
    baseSnapshotId = string("baseSnapshotId", json)
)

// The writer puts the status as its id.
suspend fun parse_UnfurlDetailsIssueStatus(json: JsonElement, context: CallContext): UnfurlDetailsIssueStatus =
    UnfurlDetailsIssueStatus(status = parseRef(getElement("status", json)!!, context, "IssueStatus"))

/**
 * The status reference and its name are both required.
 */
suspend fun parse_IssueStatusHitDetails(json: JsonElement, context: CallContext): IssueStatusHitDetails = IssueStatusHitDetails(
    statusRef = parseRef(getElement("statusRef", json)!!, context, "IssueStatus"),
    name = string("name", json)
)

/**
 * Shared by the attachment-change details and the code reviews. A null element gives null, a
 * non-array element fails the cast, and each entry is read as text.
 */
private fun strings(json: JsonElement?): List<String>? = (json as JsonArray?)?.elements()?.map { it.asText2() }

// The writer puts the search expression as an object, empty when there is none; a filled one
// names its variant under "className".
suspend fun parse_IssueView(json: JsonElement, context: CallContext): IssueView = IssueView(
    id = string("id", json),
    arenaId = string("arenaId", json),
    name = string("name", json),
    searchExpression = getElement("searchExpression", json)?.asObject()
        ?.takeIf { getElement("className", it) != null }
        ?.let { context.registry.deserialize<IssueSearchExpression>(it, context, "IssueSearchExpression")!! },
    archived = boolean("archived", json),
    temporaryId = stringOrNull("temporaryId", json)
)

// Each field order is an object with its variant under "className": Custom holds the custom
// field's id, System the enum constant's name (left out when null).
suspend fun parse_TrackerIssueFieldOrder(json: JsonElement, context: CallContext): TrackerIssueFieldOrder = TrackerIssueFieldOrder(
    id = string("id", json),
    arenaId = string("arenaId", json),
    fields = (getElement("fields", json) as JsonArray).elements().map {
        // A System entry whose "field" key is missing becomes System(null), not an error. A
        // present but unknown constant name makes IssueSystemFieldEnum.valueOf throw
        // IllegalArgumentException.
        when (val className = string("className", it)) {
            "Custom" -> IssueFieldOrder.Custom(parseRef(getElement("field", it)!!, context, "CustomField"))
            "System" -> IssueFieldOrder.System(stringOrNull("field", it)?.let { name -> IssueSystemFieldEnum.valueOf(name) })
            else -> throw IllegalArgumentException("IssueFieldOrder variant $className is not known")
        }
    },
    archived = boolean("archived", json)
)

// Each visibility is an object {"field": enum constant's name (left out when null), "visible"}.
fun parse_TrackerIssueFieldVisibility(json: JsonElement, context: CallContext): TrackerIssueFieldVisibility = TrackerIssueFieldVisibility(
    id = string("id", json),
    arenaId = string("arenaId", json),
    systemIssueFieldVisibilities = (getElement("systemIssueFieldVisibilities", json) as JsonArray).elements().map {
        // Each visibility's field may be null when the key is absent, while "visible" is required
        // in every element.
        IssueFieldVisibility(stringOrNull("field", it)?.let { name -> IssueSystemFieldEnum.valueOf(name) }, boolean("visible", it))
    },
    archived = boolean("archived", json)
)

// References the proxies read: a selector string, or the inlined record read by its class's reader
// in the registry.

suspend fun parse_Ref_IssueDraft(reader: JsonElement, context: CallContext): Ref<IssueDraft> =
    parseRef(reader, context, "IssueDraft")

/**
 * Same pattern as the reader above, under the "PlanItem" registry name that parse_PlanItemChildren
 * also uses for its list.
 */
suspend fun parse_Ref_PlanItem(reader: JsonElement, context: CallContext): Ref<PlanItem> =
    parseRef(reader, context, "PlanItem")

/**
 * Under the "PlanningTag" registry name, the same one the Issue, PlanItem and Checklist readers
 * pass for their tag references.
 */
suspend fun parse_Ref_PlanningTag(reader: JsonElement, context: CallContext): Ref<PlanningTag> =
    parseRef(reader, context, "PlanningTag")

suspend fun parse_Ref_SprintRecord(reader: JsonElement, context: CallContext): Ref<SprintRecord> =
    parseRef(reader, context, "SprintRecord")

suspend fun parse_Ref_SwimlaneRecord(reader: JsonElement, context: CallContext): Ref<SwimlaneRecord> =
    parseRef(reader, context, "SwimlaneRecord")

/**
 * TimeTrackingItem references; parse_IssueTimeTrackingItems reads its items under the same
 * registry name.
 */
suspend fun parse_Ref_TimeTrackingItem(reader: JsonElement, context: CallContext): Ref<TimeTrackingItem> =
    parseRef(reader, context, "TimeTrackingItem")

suspend fun parse_Ref_TrackerIssueFieldOrder(reader: JsonElement, context: CallContext): Ref<TrackerIssueFieldOrder> =
    parseRef(reader, context, "TrackerIssueFieldOrder")

suspend fun parse_Ref_TrackerIssueFieldVisibility(reader: JsonElement, context: CallContext): Ref<TrackerIssueFieldVisibility> =
    parseRef(reader, context, "TrackerIssueFieldVisibility")

/**
 * The only nullable reference reader here. It goes through deserializeRef with an explicit reader
 * for the inlined case, and that reader requires a JSON object and a non-null registry result.
 */
suspend fun parse_RefNullable_ExternalIssue(reader: JsonElement, context: CallContext): Ref<ExternalIssue>? =
    context.registry.deserializeRef<ExternalIssue>(reader, context) { el, c -> c.registry.deserialize<ExternalIssue>(el.asObject(), c, "ExternalIssue")!! }

// The writer puts user and project as ids, the duration as its decimal text, the subject type as
// the enum constant's name and the date as ISO text.
suspend fun parse_TimeTrackingItem(json: JsonElement, context: CallContext): TimeTrackingItem = TimeTrackingItem(
    id = string("id", json),
    arenaId = string("arenaId", json),
    user = parseRef(getElement("user", json)!!, context, "TD_MemberProfile"),
    project = parseRef(getElement("project", json)!!, context, "PR_Project"),
    subject = string("subject", json),
    subjectType = stringOrNull("subjectType", json)?.let { TimeTrackingSubjectType.valueOf(it) },
    date = getElement("date", json)!!.asDateValue().toKotlinXDate(),
    duration = string("duration", json).toInt(),
    description = stringOrNull("description", json)
)

// Status references go as bare ids.
suspend fun parse_IssueStatusesDetails(json: JsonElement, context: CallContext): IssueStatusesDetails =
    IssueStatusesDetails(statusRefs = parseRefList(getElement("statusRefs", json)!!, context, "IssueStatus"))

/**
 * compact stays null when absent rather than defaulting to false. The project and sprint
 * references are both required.
 */
suspend fun parse_UnfurlDetailsSprint(json: JsonElement, context: CallContext): UnfurlDetailsSprint = UnfurlDetailsSprint(
    project = parseRef(getElement("project", json)!!, context, "PR_Project"),
    sprint = parseRef(getElement("sprint", json)!!, context, "SprintRecord"),
    compact = getElement("compact", json)?.asBoolean()
)

/**
 * The id, topics list and arenaId are all required; an empty array gives an empty list.
 */
suspend fun parse_IssueTopics(json: JsonElement, context: CallContext): IssueTopics = IssueTopics(
    id = string("id", json),
    topics = parseRefList(getElement("topics", json)!!, context, "Topic"),
    arenaId = string("arenaId", json)
)

/**
 * The parents are read as Issue references. Unlike IssueTopics, this record carries a projectId
 * and reads no arenaId.
 */
suspend fun parse_IssueParents(json: JsonElement, context: CallContext): IssueParents = IssueParents(
    id = string("id", json),
    parents = parseRefList(getElement("parents", json)!!, context, "Issue"),
    projectId = string("projectId", json)
)

/**
 * The items are read as TimeTrackingItem references. Both projectId and arenaId are required.
 */
suspend fun parse_IssueTimeTrackingItems(json: JsonElement, context: CallContext): IssueTimeTrackingItems = IssueTimeTrackingItems(
    id = string("id", json),
    arenaId = string("arenaId", json),
    items = parseRefList(getElement("items", json)!!, context, "TimeTrackingItem"),
    projectId = string("projectId", json)
)

// The writer puts the references as their fullIds; the id lists are always there.
suspend fun parse_InitialIssueBoardState(json: JsonElement, context: CallContext): InitialIssueBoardState = InitialIssueBoardState(
    board = getElement("board", json)?.let { parseRef(it, context, "BoardRecord") },
    sprint = getElement("sprint", json)?.let { parseRef(it, context, "SprintRecord") },
    issuesInSwimlanes = parseRefList(getElement("issuesInSwimlanes", json)!!, context, "IssueInSwimlaneRecord"),
    issueContents = parseRefList(getElement("issueContents", json)!!, context, "IssueContent"),
    issueCFs = parseRefList(getElement("issueCFs", json)!!, context, "CustomFieldsRecord"),
    boardSettings = getElement("boardSettings", json)?.let { parseRef(it, context, "BoardsSettingsRecord") },
    issueFieldVisibility = getElement("issueFieldVisibility", json)?.let { parseRef(it, context, "TrackerIssueFieldVisibility") }
)

// The writer puts the record's key under "arenaId" and always writes archived as false; the
// record's arena id follows from its project, so only id, projectId and the review ids are read.
fun parse_IssueCodeReviews(json: JsonElement): IssueCodeReviews = IssueCodeReviews(
    id = string("id", json),
    projectId = string("projectId", json),
    codeReviewIds = strings(getElement("codeReviewIds", json))!!
)

/**
 * The checklists are read as Checklist references, with projectId and arenaId both required.
 */
suspend fun parse_IssueChecklists(json: JsonElement, context: CallContext): IssueChecklists = IssueChecklists(
    id = string("id", json),
    projectId = string("projectId", json),
    checklists = parseRefList(getElement("checklists", json)!!, context, "Checklist"),
    arenaId = string("arenaId", json)
)

/**
 * Holds a single required Checklist reference rather than a list, and reads no arenaId.
 */
suspend fun parse_IssueSubItemsList(json: JsonElement, context: CallContext): IssueSubItemsList = IssueSubItemsList(
    id = string("id", json),
    projectId = string("projectId", json),
    subItemsList = parseRef(getElement("subItemsList", json)!!, context, "Checklist")
)

/**
 * The backlogs are BoardBacklog references, the same registry name that BoardInfo.backlog uses.
 */
suspend fun parse_IssueBacklogs(json: JsonElement, context: CallContext): IssueBacklogs = IssueBacklogs(
    id = string("id", json),
    projectId = string("projectId", json),
    backlogs = parseRefList(getElement("backlogs", json)!!, context, "BoardBacklog")
)

/**
 * The sprints are SprintRecord references; the id and projectId are required, and no arenaId is
 * read.
 */
suspend fun parse_IssueSprints(json: JsonElement, context: CallContext): IssueSprints = IssueSprints(
    id = string("id", json),
    projectId = string("projectId", json),
    sprints = parseRefList(getElement("sprints", json)!!, context, "SprintRecord")
)

/**
 * Every list here (tags, checklists, sprints, parents, attachments), the status and the
 * subItemsList are required. Only description, assignee, dueDate, isUsingEntityAttachments and
 * temporaryId may be absent.
 */
suspend fun parse_IssueDraftContent(json: JsonElement, context: CallContext): IssueDraftContent = IssueDraftContent(
    id = string("id", json),
    arenaId = string("arenaId", json),
    description = stringOrNull("description", json),
    status = parseRef(getElement("status", json)!!, context, "IssueStatus"),
    assignee = getElement("assignee", json)?.let { parseRef(it, context, "TD_MemberProfile") },
    dueDate = getElement("dueDate", json)?.let { it.asDateValue().toKotlinXDate() },
    tags = parseRefList(getElement("tags", json)!!, context, "PlanningTag"),
    checklists = parseRefList(getElement("checklists", json)!!, context, "Checklist"),
    sprints = parseRefList(getElement("sprints", json)!!, context, "SprintRecord"),
    parents = parseRefList(getElement("parents", json)!!, context, "Issue"),
    subItemsList = parseRef(getElement("subItemsList", json)!!, context, "Checklist"),
    attachments = attachments(getElement("attachments", json), context)!!,
    isUsingEntityAttachments = getElement("isUsingEntityAttachments", json)?.asBoolean(),
    archived = boolean("archived", json),
    temporaryId = stringOrNull("temporaryId", json)
)

/** A board reply read as a ref, the form BoardsProxy.getBoardById reads from getBoard. */
suspend fun parseBoardRef(json: JsonElement, context: CallContext): Ref<BoardRecord> =
    parseRef(json, context, "BoardRecord")

/** A page of boards, the form BoardsProxy reads from findBoards. */
suspend fun parseBoards(json: JsonElement, context: CallContext): Batch<Ref<BoardRecord>> =
    parseRefBatch(json, context, "BoardRecord")

/** A page of the project's boards, the form BoardsProxy.queryBoards reads from projectBoards. */
suspend fun parseProjectBoards(json: JsonElement, context: CallContext): Batch<Ref<BoardRecord>> =
    parseRefBatch(json, context, "BoardRecord")

/** A page of sprints, the form BoardsProxy reads from findSprints. */
suspend fun parseSprints(json: JsonElement, context: CallContext): Batch<Ref<SprintRecord>> =
    parseRefBatch(json, context, "SprintRecord")

/**
 * The board and sprint found, the form BoardsProxy reads from findBoardAndSprintOrDefault. BoardAndSprint is
 * no registered record, so its fields are read here under their property names.
 */
suspend fun parseBoardAndSprintResult(json: JsonElement, context: CallContext): BoardAndSprint = BoardAndSprint(
    board = parseRef(getElement("board", json)!!, context, "BoardRecord"),
    sprint = getElement("sprint", json)?.let { parseRef(it, context, "SprintRecord") }
)

/** The issue an item became, the form ChecklistsProxy reads from convertItemIntoIssue. */
suspend fun parseConvertedIssue(json: JsonElement, context: CallContext): Ref<Issue> =
    parseRef(json, context, "Issue")

/** A page of tags, the form IssuesProxy reads from hierarchicalTags. */
suspend fun JsonElement.parseHierarchicalTags(context: CallContext): Batch<Ref<PlanningTag>> =
    parseRefBatch(this, context, "PlanningTag")

/** The statuses used in a project, read as IssuesProxy reads issueStatusesUsedInProjectLive. */
suspend fun parseUsedStatuses(json: JsonElement, context: CallContext): Array<Ref<IssueStatus>> =
    (json as JsonArray).elements().map { parseRef<IssueStatus>(it, context, "IssueStatus") }.toTypedArray()

/** A page of issues found by text, the form IssuesProxy reads from issuesFTS. */
suspend fun parseIssuesFtsResponse(json: JsonElement, context: CallContext): Batch<Ref<Issue>> =
    parseRefBatch(json, context, "Issue")

// The replies below are plain data classes, not registered records: each is read here under its property
// names, as the client reads TotalUnread (parse_TotalUnread).

/** The quick-filter counts, the form IssuesProxy reads from issueQuickFiltersDataLive(ForProjects). */
fun parseIssueQuickFilters(json: JsonElement): IssueQuickFiltersData = IssueQuickFiltersData(
    unresolved = getElement("unresolved", json)!!.asInt(),
    resolved = getElement("resolved", json)!!.asInt(),
    forMe = getElement("forMe", json)!!.asInt(),
    forMeAndUnresolved = getElement("forMeAndUnresolved", json)!!.asInt()
)

/** The sidebar's count and its statuses, the form IssuesProxy reads from issuesSidebarDataLive. */
suspend fun parseSidebarData(json: JsonElement, context: CallContext): IssuesSidebarData = IssuesSidebarData(
    forMeAndUnresolved = getElement("forMeAndUnresolved", json)!!.asInt(),
    forMeAndUnresolvedStatuses = parseRefList(getElement("forMeAndUnresolvedStatuses", json)!!, context, "IssueStatus")
)

/** The status names with their shared colour, the form IssuesProxy reads from issueStatusesAggregatedDataLive. */
fun parseIssueStatusAggregatedData(json: JsonElement): Array<IssueStatusAggregatedData> =
    (json as JsonArray).elements().map {
        // The reply is a bare array of objects. Each needs a name, while commonColor may be
        // missing and then stays null.
        IssueStatusAggregatedData(name = string("name", it), commonColor = stringOrNull("commonColor", it))
    }.toTypedArray()

/** The issues found, the form IssuesProxy reads from issuesSearch. */
suspend fun parseSearchIssuesResult(json: JsonElement, context: CallContext): SearchIssuesResult = SearchIssuesResult(
    items = parseRefList(getElement("items", json)!!, context, "Issue")
)

// Readers of the issue channel's message details, the issue unfurls and the issue channel info. Each reads
// the keys its writer in PlanningWriterFunctions / PlanningSerializerFunctions2 / JvmSpecificSerializer.2
// writes: references as their ids, the due dates as ISO text, a nested class through its client reader.

suspend fun parse_IssueCreatedDetails(json: JsonElement, context: CallContext): IssueCreatedDetails = IssueCreatedDetails(
    issue = getElement("issue", json)?.let { parseRef(it, context, "Issue") },
    originMessage = getElement("originMessage", json)?.let {
        // originMessage is null when absent. A present one needs all three ids, or the read fails.
        MessageLink(channelKey = string("channelKey", it), channelId = string("channelId", it), messageId = string("messageId", it))
    }
)

/**
 * Either assignee may be absent, for example when an issue gains its first assignee, and then
 * stays null.
 */
suspend fun parse_IssueAssigneeChangedDetails(json: JsonElement, context: CallContext): IssueAssigneeChangedDetails = IssueAssigneeChangedDetails(
    oldAssignee = getElement("oldAssignee", json)?.let { parseRef(it, context, "TD_MemberProfile") },
    newAssignee = getElement("newAssignee", json)?.let { parseRef(it, context, "TD_MemberProfile") }
)

/**
 * Both dates are optional ISO text, so a due date that is added or removed reads with one side
 * null.
 */
fun parse_IssueDueDateChangedDetails(json: JsonElement): IssueDueDateChangedDetails = IssueDueDateChangedDetails(
    oldDueDate = getElement("oldDueDate", json)?.let { it.asDateValue().toKotlinXDate() },
    newDueDate = getElement("newDueDate", json)?.let { it.asDateValue().toKotlinXDate() }
)

/**
 * Both descriptions are optional and stay null when their key is absent.
 */
fun parse_IssueDescriptionChangedDetails(json: JsonElement): IssueDescriptionChangedDetails = IssueDescriptionChangedDetails(
    oldDescription = stringOrNull("oldDescription", json),
    newDescription = stringOrNull("newDescription", json)
)

/**
 * Each list is optional and stays null when its key is absent, which is different from an empty
 * array.
 */
suspend fun parse_IssueChecklistsChangedDetails(json: JsonElement, context: CallContext): IssueChecklistsChangedDetails = IssueChecklistsChangedDetails(
    addedChecklists = getElement("addedChecklists", json)?.let { parseRefList(it, context, "Checklist") },
    removedChecklists = getElement("removedChecklists", json)?.let { parseRefList(it, context, "Checklist") }
)

/**
 * Unlike the other change details, both statuses are required references.
 */
suspend fun parse_IssueStatusChangedDetails(json: JsonElement, context: CallContext): IssueStatusChangedDetails = IssueStatusChangedDetails(
    oldStatus = parseRef(getElement("oldStatus", json)!!, context, "IssueStatus"),
    newStatus = parseRef(getElement("newStatus", json)!!, context, "IssueStatus")
)

/**
 * Both titles are required text.
 */
fun parse_IssueTitleChangedDetails(json: JsonElement): IssueTitleChangedDetails = IssueTitleChangedDetails(
    oldTitle = string("oldTitle", json),
    newTitle = string("newTitle", json)
)

/**
 * As with checklists, an absent tag list stays null, while an empty array gives an empty list.
 */
suspend fun parse_IssueTagsChangedDetails(json: JsonElement, context: CallContext): IssueTagsChangedDetails = IssueTagsChangedDetails(
    addedTags = getElement("addedTags", json)?.let { parseRefList(it, context, "PlanningTag") },
    removedTags = getElement("removedTags", json)?.let { parseRefList(it, context, "PlanningTag") }
)

/**
 * The snapshot is read by the client's channel item reader and is required.
 */
suspend fun parse_IssueMentionedDetails(json: JsonElement, context: CallContext): IssueMentionedDetails =
    IssueMentionedDetails(message = parse_ChannelItemSnapshot(getElement("message", json)!!, context))

/**
 * projectKey is optional and read without a context. The issue reference and the notification
 * defaults are required.
 */
suspend fun parse_M2ChannelIssueInfo(json: JsonElement, context: CallContext): M2ChannelIssueInfo = M2ChannelIssueInfo(
    projectKey = getElement("projectKey", json)?.let { parse_ProjectKey(it) },
    issue = parseRef(getElement("issue", json)!!, context, "Issue"),
    notificationDefaults = parseChannelSpecificDefaults(getElement("notificationDefaults", json)!!, context)
)

/**
 * A single required Checklist reference.
 */
suspend fun parse_UnfurlDetailsChecklist(json: JsonElement, context: CallContext): UnfurlDetailsChecklist =
    UnfurlDetailsChecklist(checklist = parseRef(getElement("checklist", json)!!, context, "Checklist"))

/**
 * Both display flags stay null when absent; only the issue reference is required.
 */
suspend fun parse_UnfurlDetailsIssue(json: JsonElement, context: CallContext): UnfurlDetailsIssue = UnfurlDetailsIssue(
    issue = parseRef(getElement("issue", json)!!, context, "Issue"),
    strikeThrough = getElement("strikeThrough", json)?.asBoolean(),
    compact = getElement("compact", json)?.asBoolean()
)

/**
 * Two required ids, kept as plain text rather than references.
 */
fun parse_UnfurlDetailsIssueId(json: JsonElement): UnfurlDetailsIssueId = UnfurlDetailsIssueId(
    projectId = string("projectId", json),
    issueId = string("issueId", json)
)

/**
 * Here compact is required, unlike the UnfurlDetailsIssue reader. textSize must be an exact
 * MessageTextSize name when present.
 */
suspend fun parse_UnfurlDetailsIssueTag(json: JsonElement, context: CallContext): UnfurlDetailsIssueTag = UnfurlDetailsIssueTag(
    tag = parseRef(getElement("tag", json)!!, context, "PlanningTag"),
    compact = boolean("compact", json),
    textSize = stringOrNull("textSize", json)?.let { MessageTextSize.valueOf(it) }
)

/**
 * A single required ExternalIssue reference, read through parseRef rather than the registry path
 * of parse_RefNullable_ExternalIssue.
 */
suspend fun parse_UnfurlDetailsExternalIssue(json: JsonElement, context: CallContext): UnfurlDetailsExternalIssue =
    UnfurlDetailsExternalIssue(issue = parseRef(getElement("issue", json)!!, context, "ExternalIssue"))

/**
 * A single required reference under the ImportTransactionRecord registry name.
 */
suspend fun parse_UnfurlDetailsIssueImportTransaction(json: JsonElement, context: CallContext): UnfurlDetailsIssueImportTransaction =
    UnfurlDetailsIssueImportTransaction(importTransaction = parseRef(getElement("importTransaction", json)!!, context, "ImportTransactionRecord"))

/**
 * issues is a required list, while externalIssues may be absent and then stays null.
 */
suspend fun parse_MessageIssueRecord(json: JsonElement, context: CallContext): MessageIssueRecord = MessageIssueRecord(
    id = string("id", json),
    issues = parseRefList(getElement("issues", json)!!, context, "Issue"),
    externalIssues = getElement("externalIssues", json)?.let { parseRefList(it, context, "ExternalIssue") },
    arenaId = string("arenaId", json)
)

// The issue custom-field value writes its issue as an id; the issue-from-message record its fields as they are.
suspend fun parse_IssueCFValue(json: JsonElement, context: CallContext): IssueCFValue =
    IssueCFValue(issue = getElement("issue", json)?.let { parseRef(it, context, "Issue") })

/**
 * Plain record with no references, hence no CallContext. Only messagePermalink is optional.
 */
fun parse_IssueFromMessage(json: JsonElement): IssueFromMessage = IssueFromMessage(
    id = string("id", json),
    projectId = string("projectId", json),
    messagePermalink = stringOrNull("messagePermalink", json),
    arenaId = string("arenaId", json),
    archived = boolean("archived", json)
)

// Reads back what serialize(ClientPlanningModification) wrote (the issues and boards' persisted edit queue).
suspend fun parse_ClientPlanningModification(json: JsonElement, context: CallContext): ClientPlanningModification =
    when (val className = string("className", json)) {
        "IssueModification" -> ClientPlanningModification.IssueModification(
            project = parseProjectIdentifier(getElement("project", json)!!),
            issueId = string("issueId", json),
            title = parse_KOption_String(getElement("title", json)!!),
            description = parse_KOption_String(getElement("description", json)!!),
            assignee = option("assignee", json) { parseRef(it, context, "TD_MemberProfile") },
            status = option("status", json) { parseRef(it, context, "IssueStatus") },
            dueDate = option("dueDate", json) { it.asDateValue().toKotlinXDate() },
            attachments = option("attachments", json) { attachments(it, context) },
            tags = option("tags", json) { parseRefList(it, context, "PlanningTag") },
            topics = option("topics", json) { parseRefList(it, context, "Topic") },
            checklists = option("checklists", json) { parseRefList(it, context, "Checklist") },
            sprints = option("sprints", json) { parseRefList(it, context, "SprintRecord") },
            customFields = (getElement("customFields", json) as JsonArray).elements().map { parse_CustomFieldValue(it, context) }
        )
        "BoardModification" -> ClientPlanningModification.BoardModification(parseBoardsModification(getElement("mod", json)!!))
        else -> throw IllegalArgumentException("type $className is not registered")
    }

/**
 * Reads the object {"hasValue": ..., "value": ...} stored for one KOption field. The key itself is
 * required, so every optional edit field must be written, even when unchanged.
 */
private suspend fun <T> option(key: String, json: JsonElement, value: suspend (JsonElement) -> T): KOption<T> {
    // The key must be present even when hasValue is false; a missing key fails on `!!`.
    val option = getElement(key, json)!!
    // The inner reader runs only when "value" is present. So {"hasValue":true} gives KOption(null,
    // true), while {"hasValue":false} gives KOption(null, false); the two stay distinct.
    return KOption(getElement("value", option)?.let { value(it) }, boolean("hasValue", option))
}

// Reads back what serialize(PlanningModification.BoardsModification) wrote.
private fun parseBoardsModification(json: JsonElement): PlanningModification.BoardsModification {
    // The issue anchor's server id may be missing for an issue not yet saved, but its tempId is
    // required.
    fun issue() = getElement("issue", json)!!.let { IssueAnchor(stringOrNull("id", it), string("tempId", it)) }
    // Returns null when the key is absent. ChangePosition and Remove force their "id" anchor with
    // `!!`, while ChangePosition's afterItemId may stay null.
    fun onBoard(key: String) = getElement(key, json)?.let { IssueOnBoardAnchor(stringOrNull("id", it), string("tempId", it)) }
    // The className must be one of the three written variant names, and anything else throws
    // IllegalArgumentException. For example, "Add" reads the issue anchor, swimlaneId and tempId.
    return when (val className = string("className", json)) {
        "Add" -> PlanningModification.BoardsModification.Add(issue(), string("swimlaneId", json), string("tempId", json))
        "ChangePosition" -> PlanningModification.BoardsModification.ChangePosition(onBoard("id")!!, onBoard("afterItemId"), string("swimlaneId", json))
        "Remove" -> PlanningModification.BoardsModification.Remove(onBoard("id")!!, issue(), string("swimlaneId", json))
        else -> throw IllegalArgumentException("type $className is not registered")
    }
}
