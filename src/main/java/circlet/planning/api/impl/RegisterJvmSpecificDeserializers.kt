/*
 * Turns a JSON element into a planning API object by matching its registered type name against a
 * fixed table of readers. The tables are split over two function objects, each of type suspend
 * (JsonElement, String, CallContext) -> Any. Neither table falls back to the other, so the caller
 * has to pick the object whose table holds the name. Some readers get the call context as well as
 * the JSON, while others get only the JSON. IssueDeletedDetails and IssueMCExtension are built
 * with their no-argument constructors and never read the JSON.
 */
package circlet.planning.api.impl

import circlet.planning.IssueMCExtension
import circlet.planning.IssueDeletedDetails
import circlet.planning.parseMoveIssueDraft
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject

/**
 * Reads the planning API classes of ApiClassesDeserializer's first list, chosen by the registered
 * name. CFType and CFValue go back to the registry, which picks the subclass by the "className"
 * written beside their fields. A name without a reader here fails with IllegalArgumentException.
 */
class RegisterJvmSpecific02Deserializer : suspend (JsonElement, String, CallContext) -> Any {
    /**
     * Names are matched as exact, case-sensitive strings. For CFType and CFValue, the cast throws
     * ClassCastException when the element is not a JSON object. The !! throws NullPointerException
     * if the registry returns null. Because of this, and because the else branch throws, the
     * function never returns null. IssueDeletedDetails gets a fresh empty object even when the
     * JSON carries fields. Every other name is passed to its own parse function.
     */
    override suspend fun invoke(json: JsonElement, name: String, context: CallContext): Any = when (name) {
        "CFType" -> context.registry.deserialize<Any>(json as JsonObject, context)!!
        "CFValue" -> context.registry.deserialize<Any>(json as JsonObject, context)!!
        "BoardRecord" -> parse_BoardRecord(json)
        "BoardsSettingsRecord" -> parse_BoardsSettingsRecord(json, context)
        "Checklist" -> parse_Checklist(json, context)
        "ChecklistDocumentBody" -> parse_ChecklistDocumentBody(json, context)
        "ClientPlanningModification" -> parse_ClientPlanningModification(json, context)
        "CreateExternalIssueFromChatMessageRequest" -> parse_CreateExternalIssueFromChatMessageRequest(json)
        "ExternalIssue" -> parse_ExternalIssue(json, context)
        "ExternalIssueTrackerProject" -> parse_ExternalIssueTrackerProject(json, context)
        "InitialIssueBoardState" -> parse_InitialIssueBoardState(json, context)
        "Issue" -> parse_Issue(json, context)
        "IssueAttachmentsChangedDetails" -> parse_IssueAttachmentsChangedDetails(json)
        "IssueBacklogs" -> parse_IssueBacklogs(json, context)
        "IssueChecklists" -> parse_IssueChecklists(json, context)
        "IssueCodeReviews" -> parse_IssueCodeReviews(json)
        "IssueContent" -> parse_IssueContent(json, context)
        "IssueDraft" -> parse_IssueDraft(json, context)
        "IssueDraftContent" -> parse_IssueDraftContent(json, context)
        "IssueAssigneeChangedDetails" -> parse_IssueAssigneeChangedDetails(json, context)
        "IssueChecklistsChangedDetails" -> parse_IssueChecklistsChangedDetails(json, context)
        "IssueCreatedDetails" -> parse_IssueCreatedDetails(json, context)
        "IssueDeletedDetails" -> IssueDeletedDetails()
        "IssueDescriptionChangedDetails" -> parse_IssueDescriptionChangedDetails(json)
        "IssueDueDateChangedDetails" -> parse_IssueDueDateChangedDetails(json)
        "IssueCFValue" -> parse_IssueCFValue(json, context)
        "IssueFromMessage" -> parse_IssueFromMessage(json)
        else -> throw IllegalArgumentException("type $name is not registered")
    }
}

/**
 * Reads the planning API classes of ApiClassesDeserializer's second list, chosen by the registered
 * name. A name without a reader here fails with IllegalArgumentException.
 */
class RegisterJvmSpecific12Deserializer : suspend (JsonElement, String, CallContext) -> Any {
    /**
     * The table works the same way as the first one and also ends in a throw for unknown names.
     * MoveIssueDraft is read by the imported parseMoveIssueDraft with the context.
     * PlanModification is read by parsePlanModification from the JSON alone. IssueMCExtension is
     * built empty, whatever the JSON holds. If a name is added to both tables, the caller's choice
     * of object decides which reader runs.
     */
    override suspend fun invoke(json: JsonElement, name: String, context: CallContext): Any = when (name) {
        "IssueInSwimlaneRecord" -> parse_IssueInSwimlaneRecord(json, context)
        "IssueParents" -> parse_IssueParents(json, context)
        "IssueSprints" -> parse_IssueSprints(json, context)
        "IssueSubItemsList" -> parse_IssueSubItemsList(json, context)
        "IssueStatusHitDetails" -> parse_IssueStatusHitDetails(json, context)
        "IssueStatusesDetails" -> parse_IssueStatusesDetails(json, context)
        "IssueTimeTrackingItems" -> parse_IssueTimeTrackingItems(json, context)
        "IssueTopics" -> parse_IssueTopics(json, context)
        "IssueTracker" -> parse_IssueTracker(json)
        "IssueView" -> parse_IssueView(json, context)
        "MoveIssueDraft" -> parseMoveIssueDraft(json, context)
        "PlanItem" -> parse_PlanItem(json, context)
        "PlanItemChildren" -> parse_PlanItemChildren(json, context)
        "PlanModification" -> parsePlanModification(json)
        "PlanningTag" -> parse_PlanningTag(json, context)
        "ProjectIssueTracker" -> parse_ProjectIssueTracker(json, context)
        "ProjectIssueTrackerItem" -> parse_ProjectIssueTrackerItem(json, context)
        "SprintRecord" -> parse_SprintRecord(json, context)
        "SwimlaneRecord" -> parse_SwimlaneRecord(json, context)
        "TabIndentedLinesBodyIn" -> parse_TabIndentedLinesBodyIn(json)
        "TimeTrackingItem" -> parse_TimeTrackingItem(json, context)
        "TrackerIssueFieldOrder" -> parse_TrackerIssueFieldOrder(json, context)
        "TrackerIssueFieldVisibility" -> parse_TrackerIssueFieldVisibility(json, context)
        "UnfurlDetailsIssueStatus" -> parse_UnfurlDetailsIssueStatus(json, context)
        "UnfurlDetailsSnapshotDiff" -> parse_UnfurlDetailsSnapshotDiff(json)
        "UnfurlDetailsSprint" -> parse_UnfurlDetailsSprint(json, context)
        "IssueMentionedDetails" -> parse_IssueMentionedDetails(json, context)
        "IssueStatusChangedDetails" -> parse_IssueStatusChangedDetails(json, context)
        "IssueTagsChangedDetails" -> parse_IssueTagsChangedDetails(json, context)
        "IssueTitleChangedDetails" -> parse_IssueTitleChangedDetails(json)
        "M2ChannelIssueInfo" -> parse_M2ChannelIssueInfo(json, context)
        "MessageIssueRecord" -> parse_MessageIssueRecord(json, context)
        "UnfurlDetailsChecklist" -> parse_UnfurlDetailsChecklist(json, context)
        "UnfurlDetailsExternalIssue" -> parse_UnfurlDetailsExternalIssue(json, context)
        "UnfurlDetailsIssue" -> parse_UnfurlDetailsIssue(json, context)
        "UnfurlDetailsIssueId" -> parse_UnfurlDetailsIssueId(json)
        "UnfurlDetailsIssueImportTransaction" -> parse_UnfurlDetailsIssueImportTransaction(json, context)
        "UnfurlDetailsIssueTag" -> parse_UnfurlDetailsIssueTag(json, context)
        "IssueMCExtension" -> IssueMCExtension()
        else -> throw IllegalArgumentException("type $name is not registered")
    }
}
