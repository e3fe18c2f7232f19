/*
 * Turns JSON objects from the API into the code module's records, events and detail classes, one
 * reader per class name, and jvmSpecificDeserializer picks the reader by that name. Each reader
 * casts its element to JsonObject and looks up every constructor field with getElement: a key read
 * with !! must be present, while one read with ?.let becomes null when absent. Nested values go
 * back through context.registry, inline by class name with deserialize or as references with
 * deserializeRef, so a nested name that the registry maps to this deserializer comes back here. A
 * few readers skip the registry and call a sibling directly, such as the quality gate chain and
 * RevisionsInReview. Each of the 26 names in jvmSpecificPartTypes also has a branch in
 * jvmSpecificDeserializer.
 */
package circlet.code.api.impl

import circlet.client.api.impl.parseReviewIdentifier
import circlet.client.api.Attachment
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.CodeLine
import circlet.client.api.ExternalIssueId
import circlet.client.api.ExternalIssueIdOut
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChanges
import circlet.client.api.GitFile
import circlet.client.api.KMetaMod
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MergeSelectOptions
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.DTO_Role
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import circlet.client.api.RoleDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.impl.parseBatch
import circlet.code.api.MergeRequestApprovalRuleSuggestedReviewers
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.code.api.MergeRequestStatus
import circlet.code.api.MergeRequestSuggestedCodeOwner
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.QualityGatePermission
import circlet.code.api.SuggestedReviewers
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.RepositoryInReview
import circlet.code.api.RevisionsInReview
import circlet.client.api.compat.impl.parse_GitCommitChange
import circlet.client.api.impl.parseRecordBatch
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsUpdatedWebhookEvent
import circlet.code.api.CodeReviewDescription
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewDiscussion
import circlet.code.api.CodeReviewDiscussionAddedFeedEvent
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewLLMAssistance
import circlet.code.api.CodeReviewLinkedExternalIssuesChanged
import circlet.code.api.CodeReviewMenuActionContext
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipantWebhookEvent
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewSubscriptionFilter
import circlet.code.api.CodeReviewSubscriptionFilterIn
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewUnfurlContext
import circlet.code.api.CodeReviewUnfurlContextField
import circlet.code.api.CodeReviewUpdatedWebhookEvent
import circlet.code.api.CodeReviewWebhookEvent
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitLinkedExternalIssuesChanged
import circlet.code.api.CommitMessageUnfurlContext
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.ExternalIssueLinkedCodeReviewsChanged
import circlet.code.api.ExternalIssueLinkedCommit
import circlet.code.api.ExternalIssueLinkedCommitsChanged
import circlet.code.api.ExternalIssueLinkedCommitsForRepo
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.IdeRepositoryIdentifier
import circlet.code.api.InterpolatedLineState
import circlet.code.api.IssueCodeReviewLinkRemoved
import circlet.code.api.IssueCommitLinkRemoved
import circlet.code.api.IssueLinkedToCodeReview
import circlet.code.api.IssueLinkedToCommit
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestBranch
import circlet.code.api.MergeRequestBranchDeletedEvent
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestBranchRestoredEvent
import circlet.code.api.MergeRequestBranchType
import circlet.code.api.MergeRequestCodeIssue
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestRecord
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.OpenCodeReviewIdeRequest
import circlet.code.api.OpenRepositoryIdeRequest
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.code.api.RepoChanges
import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterIn
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.api.RepoHeadsChange
import circlet.code.api.RepoHeadsSubscriptionFilter
import circlet.code.api.RepoHeadsSubscriptionFilterIn
import circlet.code.api.RepositoryFilter
import circlet.code.api.ReviewBranchTrackEvent
import circlet.code.api.ReviewCommit
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewCreatedEvent
import circlet.code.api.ReviewFilter
import circlet.code.api.ReviewRevisionsChangedEvent
import circlet.code.api.ReviewRevisionsChangedType
import circlet.code.api.ReviewStateChangedEvent
import circlet.code.api.ReviewTitleChangedEvent
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerChangedEvent
import circlet.code.api.ReviewerChangedType
import circlet.code.api.ReviewerState
import circlet.code.api.SRepoCommitsWebhookEvent
import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SafeMergeState
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsCommitsInCodeReview
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Readers of the code module's records and events, one per class name that ApiClassesDeserializer
// registers; each reads the fields of the class's constructor from the JSON object.

suspend fun parse_ChangeInReview(reader: JsonElement, context: CallContext): ChangeInReview {
    // The cast throws ClassCastException for an array or a bare value, so the registry must hand
    // each reader here an object; nearly every reader below opens the same way. repository and
    // read are required scalars. change is a GitCommitChange read through the registry, and the
    // deserializer's GitCommitChange branch sends that name to parse_GitCommitChange.
    val json = reader as JsonObject
    return ChangeInReview(
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        change = getElement("change", json)!!.let { context.registry.deserialize<GitCommitChange>(it.asObject(), context, "GitCommitChange")!! },
        read = getElement("read", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * payload is a record batch whose items the registry reads under the name ChangeInReview, so each
 * item lands back in parse_ChangeInReview. discussions is required even when empty, but a missing
 * issues key leaves issues null rather than an empty list, so callers must tell those two cases
 * apart.
 */
suspend fun parse_ChangeInReviewBatchWithAnchors(reader: JsonElement, context: CallContext): ChangeInReviewBatchWithAnchors {
    val json = reader as JsonObject
    return ChangeInReviewBatchWithAnchors(
        payload = getElement("payload", json)!!.let { parseRecordBatch<ChangeInReview>(it, context, "ChangeInReview") },
        discussions = getElement("discussions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PropagatedCodeDiscussion>(it.asObject(), context, "PropagatedCodeDiscussion")!! } },
        issues = getElement("issues", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<PropagatedCodeIssue>(it.asObject(), context, "PropagatedCodeIssue")!! } }
    )
}

/**
 * Both fields are references. deserializeRef gets the element plus a lambda that reads a full
 * record body by class name, and the trailing !! turns a null reference into a
 * NullPointerException, so this feed event is only built with both its discussion and its review.
 */
suspend fun parse_CodeDiscussionAddedFeedEvent(reader: JsonElement, context: CallContext): CodeDiscussionAddedFeedEvent {
    val json = reader as JsonObject
    return CodeDiscussionAddedFeedEvent(
        codeDiscussion = getElement("codeDiscussion", json)!!.let { context.registry.deserializeRef<CodeDiscussionRecord>(it, context) { el, c -> c.registry.deserialize<CodeDiscussionRecord>(el.asObject(), c, "CodeDiscussionRecord")!! }!! },
        codeReview = getElement("codeReview", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! }
    )
}

/**
 * The widest discussion record: id, projectId, anchor, created, channel, resolved, archived and
 * arenaId are required, and all other fields may be absent. endAnchor reuses the
 * CodeDiscussionAnchor reader, so both ends share one shape. created goes through parseKDateTime
 * rather than the Long-to-date conversion used elsewhere. The single review reference and the
 * reviews list are read independently, so either, both or neither may be set.
 */
suspend fun parse_CodeDiscussionRecord(reader: JsonElement, context: CallContext): CodeDiscussionRecord {
    val json = reader as JsonObject
    return CodeDiscussionRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        anchor = getElement("anchor", json)!!.let { context.registry.deserialize<CodeDiscussionAnchor>(it.asObject(), context, "CodeDiscussionAnchor")!! },
        endAnchor = getElement("endAnchor", json)?.let { context.registry.deserialize<CodeDiscussionAnchor>(it.asObject(), context, "CodeDiscussionAnchor")!! },
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        resolvable = getElement("resolvable", json)?.let { it.asValue().asBoolean() },
        resolved = getElement("resolved", json)!!.let { it.asValue().asBoolean() },
        snippet = getElement("snippet", json)?.let { context.registry.deserialize<CodeDiscussionSnippet>(it.asObject(), context, "CodeDiscussionSnippet")!! },
        suggestedEdit = getElement("suggestedEdit", json)?.let { context.registry.deserialize<CodeDiscussionSuggestedEdit>(it.asObject(), context, "CodeDiscussionSuggestedEdit")!! },
        resolvedBy = getElement("resolvedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        pending = getElement("pending", json)?.let { it.asValue().asBoolean() },
        review = getElement("review", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        feedItemId = getElement("feedItemId", json)?.let { it.asValue().asText() },
        rootMessageDeleted = getElement("rootMessageDeleted", json)?.let { it.asValue().asBoolean() },
        reviews = getElement("reviews", json)?.let { (it as JsonArray).elements().map { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! } },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * commits holds inline ReviewCommit objects, not references; each one reaches parse_ReviewCommit
 * through the registry and needs both its ids. temporaryId is the only optional field.
 */
suspend fun parse_CodeReviewCommits(reader: JsonElement, context: CallContext): CodeReviewCommits {
    val json = reader as JsonObject
    return CodeReviewCommits(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ReviewCommit>(it.asObject(), context, "ReviewCommit")!! } },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * meta is an optional KMetaMod read inline, and review is a required reference. A payload without
 * review fails at !! before the event object is built.
 */
suspend fun parse_CodeReviewCommitsUpdatedWebhookEvent(reader: JsonElement, context: CallContext): CodeReviewCommitsUpdatedWebhookEvent {
    val json = reader as JsonObject
    return CodeReviewCommitsUpdatedWebhookEvent(
        meta = getElement("meta", json)?.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! }
    )
}

/**
 * text is required, and each unfurl is an Attachment read inline through the registry. An empty
 * array gives an empty list, while a missing key throws.
 */
suspend fun parse_CodeReviewDescription(reader: JsonElement, context: CallContext): CodeReviewDescription {
    val json = reader as JsonObject
    return CodeReviewDescription(
        text = getElement("text", json)!!.let { it.asValue().asText() },
        unfurls = getElement("unfurls", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! } }
    )
}

/**
 * Unlike CodeReviewDescription, the description text may be missing and then stays null, but
 * unfurls is still required, so a record with no text still carries a list, possibly empty.
 */
suspend fun parse_CodeReviewDescriptionRecord(reader: JsonElement, context: CallContext): CodeReviewDescriptionRecord {
    val json = reader as JsonObject
    return CodeReviewDescriptionRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        unfurls = getElement("unfurls", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Attachment>(it.asObject(), context, "Attachment")!! } },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * Wraps one required discussion reference, read with a lambda that deserializes the body under
 * CodeReviewDiscussionRecord; if the registry maps that name back here, the body is read by
 * parse_CodeReviewDiscussionRecord.
 */
suspend fun parse_CodeReviewDiscussionAddedFeedEvent(reader: JsonElement, context: CallContext): CodeReviewDiscussionAddedFeedEvent {
    val json = reader as JsonObject
    return CodeReviewDiscussionAddedFeedEvent(
        discussion = getElement("discussion", json)!!.let { context.registry.deserializeRef<CodeReviewDiscussionRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewDiscussionRecord>(el.asObject(), c, "CodeReviewDiscussionRecord")!! }!! }
    )
}

/**
 * counter is an inline DiscussionCounter read through the registry, which for that name reaches
 * parse_DiscussionCounter, so all five of its integer fields must be present as well.
 */
suspend fun parse_CodeReviewDiscussionCounter(reader: JsonElement, context: CallContext): CodeReviewDiscussionCounter {
    val json = reader as JsonObject
    return CodeReviewDiscussionCounter(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        counter = getElement("counter", json)!!.let { context.registry.deserialize<DiscussionCounter>(it.asObject(), context, "DiscussionCounter")!! },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * A review discussion needs its review reference, created time, arenaId and archived flag. channel
 * and resolved may be absent and then stay null, whereas CodeDiscussionRecord requires both.
 */
suspend fun parse_CodeReviewDiscussionRecord(reader: JsonElement, context: CallContext): CodeReviewDiscussionRecord {
    val json = reader as JsonObject
    return CodeReviewDiscussionRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        channel = getElement("channel", json)?.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        resolved = getElement("resolved", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * resolvedMod is a KMod built by hand from an object with optional old and new booleans: {"old":
 * false, "new": true} gives KMod(false, true), {"new": true} gives KMod(null, true), and a missing
 * resolvedMod key leaves the whole field null. discussion is read inline here, not as a reference.
 */
suspend fun parse_CodeReviewDiscussionWebhookEvent(reader: JsonElement, context: CallContext): CodeReviewDiscussionWebhookEvent {
    val json = reader as JsonObject
    return CodeReviewDiscussionWebhookEvent(
        meta = getElement("meta", json)?.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        discussion = getElement("discussion", json)!!.let { context.registry.deserialize<CodeReviewDiscussion>(it.asObject(), context, "CodeReviewDiscussion")!! },
        resolvedMod = getElement("resolvedMod", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}

/**
 * Neither the element nor the context is read: the reader returns the CodeReviewEditableByMe
 * object itself, so any JSON under this class name, even an array, yields the same value.
 */
suspend fun parse_CodeReviewEditableByMe(reader: JsonElement, context: CallContext): CodeReviewEditableByMe {
    return CodeReviewEditableByMe
}

/**
 * Both references are required, so a search hit missing its review or its project throws instead
 * of producing a partial result.
 */
suspend fun parse_CodeReviewHitDetails(reader: JsonElement, context: CallContext): CodeReviewHitDetails {
    val json = reader as JsonObject
    return CodeReviewHitDetails(
        reviewRef = getElement("reviewRef", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        projectRef = getElement("projectRef", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}

/**
 * issueIds is a required array of plain strings. externalIssueIds is read only when its key is
 * present, each element inline as an ExternalIssueId, and otherwise stays null.
 */
suspend fun parse_CodeReviewIssues(reader: JsonElement, context: CallContext): CodeReviewIssues {
    val json = reader as JsonObject
    return CodeReviewIssues(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        issueIds = getElement("issueIds", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        externalIssueIds = getElement("externalIssueIds", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<ExternalIssueId>(it.asObject(), context, "ExternalIssueId")!! } }
    )
}

/**
 * Reads three plain text fields: description and suggestions are required, and trace may be
 * missing, in which case it stays null.
 */
suspend fun parse_CodeReviewLLMAssistance(reader: JsonElement, context: CallContext): CodeReviewLLMAssistance {
    val json = reader as JsonObject
    return CodeReviewLLMAssistance(
        description = getElement("description", json)!!.let { it.asValue().asText() },
        suggestions = getElement("suggestions", json)!!.let { it.asValue().asText() },
        trace = getElement("trace", json)?.let { it.asValue().asText() }
    )
}

/**
 * issues holds inline ExternalIssueIdOut objects, a different type from the ExternalIssueId list
 * in CodeReviewIssues. Both fields are required.
 */
suspend fun parse_CodeReviewLinkedExternalIssuesChanged(reader: JsonElement, context: CallContext): CodeReviewLinkedExternalIssuesChanged {
    val json = reader as JsonObject
    return CodeReviewLinkedExternalIssuesChanged(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        issues = getElement("issues", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ExternalIssueIdOut>(it.asObject(), context, "ExternalIssueIdOut")!! } }
    )
}

/**
 * projectIdentifier goes through the registry by class name, while codeReviewIdentifier hands the
 * raw element straight to parseReviewIdentifier without the call context.
 */
suspend fun parse_CodeReviewMenuActionContext(reader: JsonElement, context: CallContext): CodeReviewMenuActionContext {
    val json = reader as JsonObject
    return CodeReviewMenuActionContext(
        projectIdentifier = getElement("projectIdentifier", json)!!.let { context.registry.deserialize<ProjectIdentifier>(it.asObject(), context, "ProjectIdentifier")!! },
        codeReviewIdentifier = getElement("codeReviewIdentifier", json)!!.let { parseReviewIdentifier(it) }
    )
}

/**
 * role is matched by its exact constant name through CodeReviewParticipantRole.valueOf, which
 * throws IllegalArgumentException for an unknown name. reviewerState is matched the same way, but
 * only when present. profile is a required member reference.
 */
suspend fun parse_CodeReviewParticipantRecord(reader: JsonElement, context: CallContext): CodeReviewParticipantRecord {
    val json = reader as JsonObject
    return CodeReviewParticipantRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        role = getElement("role", json)!!.let { CodeReviewParticipantRole.valueOf(it.asValue().asText()) },
        profile = getElement("profile", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        reviewerState = getElement("reviewerState", json)?.let { ReviewerState.valueOf(it.asValue().asText()) },
        theirTurn = getElement("theirTurn", json)?.let { it.asValue().asBoolean() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * reviewerState and theirTurn are KMod pairs built by hand, with each side read only when its key
 * exists. For example, an object holding only "new" gives KMod(null, that value). A present
 * reviewerState side must name a ReviewerState constant exactly. participant is a member profile
 * reference, not a CodeReviewParticipantRecord.
 */
suspend fun parse_CodeReviewParticipantWebhookEvent(reader: JsonElement, context: CallContext): CodeReviewParticipantWebhookEvent {
    val json = reader as JsonObject
    return CodeReviewParticipantWebhookEvent(
        meta = getElement("meta", json)?.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        participant = getElement("participant", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        reviewerState = getElement("reviewerState", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { ReviewerState.valueOf(it.asValue().asText()) }, getElement("new", m)?.let { ReviewerState.valueOf(it.asValue().asText()) }) } },
        theirTurn = getElement("theirTurn", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asBoolean() }, getElement("new", m)?.let { it.asValue().asBoolean() }) } }
    )
}

/**
 * reviewers, authors and watchers are required arrays of CodeReviewParticipantRecord references
 * read through deserializeRef. participants is an optional array of inline CodeReviewParticipant
 * objects, so both shapes can arrive in one reply and are read independently.
 */
suspend fun parse_CodeReviewParticipants(reader: JsonElement, context: CallContext): CodeReviewParticipants {
    val json = reader as JsonObject
    return CodeReviewParticipants(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        participants = getElement("participants", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeReviewParticipant>(it.asObject(), context, "CodeReviewParticipant")!! } },
        reviewers = getElement("reviewers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<CodeReviewParticipantRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewParticipantRecord>(el.asObject(), c, "CodeReviewParticipantRecord")!! }!! } },
        authors = getElement("authors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<CodeReviewParticipantRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewParticipantRecord>(el.asObject(), c, "CodeReviewParticipantRecord")!! }!! } },
        watchers = getElement("watchers", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<CodeReviewParticipantRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewParticipantRecord>(el.asObject(), c, "CodeReviewParticipantRecord")!! }!! } },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * createdAt arrives as a Long and becomes a date through toKotlinXDateTime. replyToId and
 * temporaryId are the only optional fields.
 */
suspend fun parse_CodeReviewPendingMessage(reader: JsonElement, context: CallContext): CodeReviewPendingMessage {
    val json = reader as JsonObject
    return CodeReviewPendingMessage(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        content = getElement("content", json)!!.let { it.asValue().asText() },
        createdAt = getElement("createdAt", json)!!.let { it.asValue().asLong().toKotlinXDateTime() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        replyToId = getElement("replyToId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * count is read through asInt, and every field except temporaryId is required, so a counter
 * without a count throws instead of defaulting to zero.
 */
suspend fun parse_CodeReviewPendingMessageCounter(reader: JsonElement, context: CallContext): CodeReviewPendingMessageCounter {
    val json = reader as JsonObject
    return CodeReviewPendingMessageCounter(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        count = getElement("count", json)!!.let { it.asValue().asInt() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * The stored filter: project is an optional reference, authors and participants are required lists
 * of member references, branchSpec and pathSpec are required string lists, and state is kept as
 * raw text, not parsed into an enum.
 */
suspend fun parse_CodeReviewSubscriptionFilter(reader: JsonElement, context: CallContext): CodeReviewSubscriptionFilter {
    val json = reader as JsonObject
    return CodeReviewSubscriptionFilter(
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        searchText = getElement("searchText", json)?.let { it.asValue().asText() },
        authors = getElement("authors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        branchSpec = getElement("branchSpec", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        pathSpec = getElement("pathSpec", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        state = getElement("state", json)!!.let { it.asValue().asText() }
    )
}

/**
 * The input form of the filter above. project, authors and participants are plain strings instead
 * of references, so this reader never uses the registry or the context.
 */
suspend fun parse_CodeReviewSubscriptionFilterIn(reader: JsonElement, context: CallContext): CodeReviewSubscriptionFilterIn {
    val json = reader as JsonObject
    return CodeReviewSubscriptionFilterIn(
        project = getElement("project", json)?.let { it.asValue().asText() },
        searchText = getElement("searchText", json)?.let { it.asValue().asText() },
        authors = getElement("authors", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        branchSpec = getElement("branchSpec", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        pathSpec = getElement("pathSpec", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        state = getElement("state", json)!!.let { it.asValue().asText() }
    )
}

/**
 * Unlike CodeReviewDiscussionCounter, this counter has no projectId. counter is an inline
 * DiscussionCounter read through the registry.
 */
suspend fun parse_CodeReviewUnboundDiscussionCounter(reader: JsonElement, context: CallContext): CodeReviewUnboundDiscussionCounter {
    val json = reader as JsonObject
    return CodeReviewUnboundDiscussionCounter(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        counter = getElement("counter", json)!!.let { context.registry.deserialize<DiscussionCounter>(it.asObject(), context, "DiscussionCounter")!! },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * review and item are required references. resolved and quote may be missing, while outdated and
 * hidden must be present as booleans.
 */
suspend fun parse_CodeReviewUnboundDiscussionRecord(reader: JsonElement, context: CallContext): CodeReviewUnboundDiscussionRecord {
    val json = reader as JsonObject
    return CodeReviewUnboundDiscussionRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        item = getElement("item", json)!!.let { context.registry.deserializeRef<ChannelItemRecord>(it, context) { el, c -> c.registry.deserialize<ChannelItemRecord>(el.asObject(), c, "ChannelItemRecord")!! }!! },
        resolved = getElement("resolved", json)?.let { it.asValue().asBoolean() },
        outdated = getElement("outdated", json)!!.let { it.asValue().asBoolean() },
        quote = getElement("quote", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        hidden = getElement("hidden", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * field, when present, must name a CodeReviewUnfurlContextField constant exactly; when missing it
 * stays null. reviewId is required.
 */
suspend fun parse_CodeReviewUnfurlContext(reader: JsonElement, context: CallContext): CodeReviewUnfurlContext {
    val json = reader as JsonObject
    return CodeReviewUnfurlContext(
        reviewId = getElement("reviewId", json)!!.let { it.asValue().asText() },
        field = getElement("field", json)?.let { CodeReviewUnfurlContextField.valueOf(it.asValue().asText()) }
    )
}

/**
 * Unlike the other webhook events here, meta is required and review is optional. title,
 * description and status are text KMod pairs with each side optional: a status object with both
 * keys gives KMod(old, new) as strings, and status is not parsed as an enum.
 */
suspend fun parse_CodeReviewUpdatedWebhookEvent(reader: JsonElement, context: CallContext): CodeReviewUpdatedWebhookEvent {
    val json = reader as JsonObject
    return CodeReviewUpdatedWebhookEvent(
        meta = getElement("meta", json)!!.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        review = getElement("review", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        title = getElement("title", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        description = getElement("description", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } },
        status = getElement("status", json)?.let { it.asObject().let { m -> KMod(getElement("old", m)?.let { it.asValue().asText() }, getElement("new", m)?.let { it.asValue().asText() }) } }
    )
}

/**
 * projectKey is an inline ProjectKey read through the registry. title, sourceBranch, targetBranch
 * and draft are all required, and meta and review are optional.
 */
suspend fun parse_CodeReviewWebhookEvent(reader: JsonElement, context: CallContext): CodeReviewWebhookEvent {
    val json = reader as JsonObject
    return CodeReviewWebhookEvent(
        meta = getElement("meta", json)?.let { context.registry.deserialize<KMetaMod>(it.asObject(), context, "KMetaMod")!! },
        review = getElement("review", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        sourceBranch = getElement("sourceBranch", json)!!.let { it.asValue().asText() },
        targetBranch = getElement("targetBranch", json)!!.let { it.asValue().asText() },
        draft = getElement("draft", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * accepted is optional, so the caller can receive three states: true, false, or null when the key
 * was absent. The discussion reference is required.
 */
suspend fun parse_CodeSuggestedEditHeadContentDetails(reader: JsonElement, context: CallContext): CodeSuggestedEditHeadContentDetails {
    val json = reader as JsonObject
    return CodeSuggestedEditHeadContentDetails(
        codeDiscussion = getElement("codeDiscussion", json)!!.let { context.registry.deserializeRef<CodeDiscussionRecord>(it, context) { el, c -> c.registry.deserialize<CodeDiscussionRecord>(el.asObject(), c, "CodeDiscussionRecord")!! }!! },
        accepted = getElement("accepted", json)?.let { it.asValue().asBoolean() }
    )
}

/**
 * Only project, repositoryId, commitId and issues are required. commitInfo and commitChanges are
 * inline GitCommitInfo and GitCommitChanges objects read through the registry only when present.
 */
suspend fun parse_CommitLinkedExternalIssuesChanged(reader: JsonElement, context: CallContext): CommitLinkedExternalIssuesChanged {
    val json = reader as JsonObject
    return CommitLinkedExternalIssuesChanged(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() },
        repositoryName = getElement("repositoryName", json)?.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() },
        commitInfo = getElement("commitInfo", json)?.let { context.registry.deserialize<GitCommitInfo>(it.asObject(), context, "GitCommitInfo")!! },
        commitChanges = getElement("commitChanges", json)?.let { context.registry.deserialize<GitCommitChanges>(it.asObject(), context, "GitCommitChanges")!! },
        commitMessage = getElement("commitMessage", json)?.let { it.asValue().asText() },
        issues = getElement("issues", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ExternalIssueIdOut>(it.asObject(), context, "ExternalIssueIdOut")!! } }
    )
}

/**
 * Three required strings, read without the registry. A context missing any of projectId, repo or
 * commitId throws.
 */
suspend fun parse_CommitMessageUnfurlContext(reader: JsonElement, context: CallContext): CommitMessageUnfurlContext {
    val json = reader as JsonObject
    return CommitMessageUnfurlContext(
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        repo = getElement("repo", json)!!.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * unfurls is required, and each element is an inline Unfurl read through the registry under the
 * name Unfurl.
 */
suspend fun parse_CommitMessageUnfurlsRecord(reader: JsonElement, context: CallContext): CommitMessageUnfurlsRecord {
    val json = reader as JsonObject
    return CommitMessageUnfurlsRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        unfurls = getElement("unfurls", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<Unfurl>(it.asObject(), context, "Unfurl")!! } }
    )
}

/**
 * Shares most of its fields with MergeRequestRecord but has no branch pairs, repos or merge flags.
 * state must name a CodeReviewState constant. createdAt and timestamp stay raw Long values, unlike
 * the dates built in CodeReviewPendingMessage.
 */
suspend fun parse_CommitSetReviewRecord(reader: JsonElement, context: CallContext): CommitSetReviewRecord {
    val json = reader as JsonObject
    return CommitSetReviewRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        project = getElement("project", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        number = getElement("number", json)!!.let { it.asValue().asInt() },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        titleUnfurls = getElement("titleUnfurls", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<Unfurl>(it.asObject(), context, "Unfurl")!! } },
        state = getElement("state", json)!!.let { CodeReviewState.valueOf(it.asValue().asText()) },
        canBeReopened = getElement("canBeReopened", json)?.let { it.asValue().asBoolean() },
        createdAt = getElement("createdAt", json)!!.let { it.asValue().asLong() },
        createdBy = getElement("createdBy", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        timestamp = getElement("timestamp", json)?.let { it.asValue().asLong() },
        turnBased = getElement("turnBased", json)?.let { it.asValue().asBoolean() },
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeReviewParticipant>(it.asObject(), context, "CodeReviewParticipant")!! } },
        feedChannel = getElement("feedChannel", json)?.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        feedChannelId = getElement("feedChannelId", json)?.let { it.asValue().asText() },
        descriptionFeedChannelItemId = getElement("descriptionFeedChannelItemId", json)?.let { it.asValue().asText() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * payload is a MergeRequestFiles object read through the registry, which for that name reaches
 * parse_MergeRequestFiles. discussions is required and issues optional, the same pair of lists as
 * in ChangeInReviewBatchWithAnchors.
 */
suspend fun parse_DiscussionEventWithDiscussion(reader: JsonElement, context: CallContext): DiscussionEventWithDiscussion {
    val json = reader as JsonObject
    return DiscussionEventWithDiscussion(
        payload = getElement("payload", json)!!.let { context.registry.deserialize<MergeRequestFiles>(it.asObject(), context, "MergeRequestFiles")!! },
        discussions = getElement("discussions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<PropagatedCodeDiscussion>(it.asObject(), context, "PropagatedCodeDiscussion")!! } },
        issues = getElement("issues", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<PropagatedCodeIssue>(it.asObject(), context, "PropagatedCodeIssue")!! } }
    )
}

/**
 * reviews is a required list of review references. issuePrefix and issueId are separate required
 * strings, not one combined key.
 */
suspend fun parse_ExternalIssueLinkedCodeReviewsChanged(reader: JsonElement, context: CallContext): ExternalIssueLinkedCodeReviewsChanged {
    val json = reader as JsonObject
    return ExternalIssueLinkedCodeReviewsChanged(
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        reviews = getElement("reviews", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! } },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * commit is a required inline GitCommitInfo, and changes is an optional GitCommitChanges read only
 * when present.
 */
suspend fun parse_ExternalIssueLinkedCommit(reader: JsonElement, context: CallContext): ExternalIssueLinkedCommit {
    val json = reader as JsonObject
    return ExternalIssueLinkedCommit(
        commit = getElement("commit", json)!!.let { context.registry.deserialize<GitCommitInfo>(it.asObject(), context, "GitCommitInfo")!! },
        changes = getElement("changes", json)?.let { context.registry.deserialize<GitCommitChanges>(it.asObject(), context, "GitCommitChanges")!! },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * repositories holds inline ExternalIssueLinkedCommitsForRepo objects. Each is read by
 * parse_ExternalIssueLinkedCommitsForRepo, which in turn reads ExternalIssueLinkedCommit entries,
 * so one reply nests three levels through the registry.
 */
suspend fun parse_ExternalIssueLinkedCommitsChanged(reader: JsonElement, context: CallContext): ExternalIssueLinkedCommitsChanged {
    val json = reader as JsonObject
    return ExternalIssueLinkedCommitsChanged(
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        repositories = getElement("repositories", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ExternalIssueLinkedCommitsForRepo>(it.asObject(), context, "ExternalIssueLinkedCommitsForRepo")!! } },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * branchName may be missing. commits is required, and each element is read as an
 * ExternalIssueLinkedCommit through the registry.
 */
suspend fun parse_ExternalIssueLinkedCommitsForRepo(reader: JsonElement, context: CallContext): ExternalIssueLinkedCommitsForRepo {
    val json = reader as JsonObject
    return ExternalIssueLinkedCommitsForRepo(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() },
        branchName = getElement("branchName", json)?.let { it.asValue().asText() },
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ExternalIssueLinkedCommit>(it.asObject(), context, "ExternalIssueLinkedCommit")!! } }
    )
}

/**
 * commit is an inline GoToEverythingCommitInfo read through the registry, so its author and date
 * must be present too. inExplicitContext is a required boolean.
 */
suspend fun parse_GoToEverythingBranchDetails(reader: JsonElement, context: CallContext): GoToEverythingBranchDetails {
    val json = reader as JsonObject
    return GoToEverythingBranchDetails(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        commit = getElement("commit", json)!!.let { context.registry.deserialize<GoToEverythingCommitInfo>(it.asObject(), context, "GoToEverythingCommitInfo")!! },
        inExplicitContext = getElement("inExplicitContext", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * date is a raw Long, not converted to a date, and authorProfile is the only optional field.
 * author here is plain text, not a reference.
 */
suspend fun parse_GoToEverythingCommitDetails(reader: JsonElement, context: CallContext): GoToEverythingCommitDetails {
    val json = reader as JsonObject
    return GoToEverythingCommitDetails(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        sha = getElement("sha", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        author = getElement("author", json)!!.let { it.asValue().asText() },
        date = getElement("date", json)!!.let { it.asValue().asLong() },
        authorProfile = getElement("authorProfile", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        inExplicitContext = getElement("inExplicitContext", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * Two required fields; date stays a Long, as in GoToEverythingCommitDetails.
 */
suspend fun parse_GoToEverythingCommitInfo(reader: JsonElement, context: CallContext): GoToEverythingCommitInfo {
    val json = reader as JsonObject
    return GoToEverythingCommitInfo(
        author = getElement("author", json)!!.let { it.asValue().asText() },
        date = getElement("date", json)!!.let { it.asValue().asLong() }
    )
}

/**
 * All three fields are required: an inline ProjectKey, the repository name and the starred flag.
 */
suspend fun parse_GoToEverythingItemRepositoryDetails(reader: JsonElement, context: CallContext): GoToEverythingItemRepositoryDetails {
    val json = reader as JsonObject
    return GoToEverythingItemRepositoryDetails(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        starred = getElement("starred", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * matchedText is optional text. The review is a reference and projectKey an inline ProjectKey, and
 * both are required.
 */
suspend fun parse_GoToEverythingReviewDetails(reader: JsonElement, context: CallContext): GoToEverythingReviewDetails {
    val json = reader as JsonObject
    return GoToEverythingReviewDetails(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        reviewRef = getElement("reviewRef", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        matchedText = getElement("matchedText", json)?.let { it.asValue().asText() }
    )
}

/**
 * score is read with asLong and stays null when missing. file is an inline GitFile read through
 * the registry.
 */
suspend fun parse_GoToEverythingSourceFileDetails(reader: JsonElement, context: CallContext): GoToEverythingSourceFileDetails {
    val json = reader as JsonObject
    return GoToEverythingSourceFileDetails(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        file = getElement("file", json)!!.let { context.registry.deserialize<GitFile>(it.asObject(), context, "GitFile")!! },
        inExplicitContext = getElement("inExplicitContext", json)!!.let { it.asValue().asBoolean() },
        score = getElement("score", json)?.let { it.asValue().asLong() }
    )
}

/**
 * cloneUrls is a required array of strings, so an empty array gives an empty list and a missing
 * key throws.
 */
suspend fun parse_IdeRepositoryIdentifier(reader: JsonElement, context: CallContext): IdeRepositoryIdentifier {
    val json = reader as JsonObject
    return IdeRepositoryIdentifier(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        cloneUrls = getElement("cloneUrls", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}

/**
 * Three required fields; the review is a reference, while the prefix and id are plain strings.
 */
suspend fun parse_IssueCodeReviewLinkRemoved(reader: JsonElement, context: CallContext): IssueCodeReviewLinkRemoved {
    val json = reader as JsonObject
    return IssueCodeReviewLinkRemoved(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * Five required fields: project is a reference and the remaining four are plain strings.
 */
suspend fun parse_IssueCommitLinkRemoved(reader: JsonElement, context: CallContext): IssueCommitLinkRemoved {
    val json = reader as JsonObject
    return IssueCommitLinkRemoved(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() },
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * Same shape as IssueCodeReviewLinkRemoved: a required review reference plus the issue prefix and
 * id.
 */
suspend fun parse_IssueLinkedToCodeReview(reader: JsonElement, context: CallContext): IssueLinkedToCodeReview {
    val json = reader as JsonObject
    return IssueLinkedToCodeReview(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * Unlike CommitLinkedExternalIssuesChanged, repositoryName and commit are required here, and only
 * commitChanges is optional. commitUrl is kept as text.
 */
suspend fun parse_IssueLinkedToCommit(reader: JsonElement, context: CallContext): IssueLinkedToCommit {
    val json = reader as JsonObject
    return IssueLinkedToCommit(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() },
        repositoryName = getElement("repositoryName", json)!!.let { it.asValue().asText() },
        commit = getElement("commit", json)!!.let { context.registry.deserialize<GitCommitInfo>(it.asObject(), context, "GitCommitInfo")!! },
        commitChanges = getElement("commitChanges", json)?.let { context.registry.deserialize<GitCommitChanges>(it.asObject(), context, "GitCommitChanges")!! },
        commitUrl = getElement("commitUrl", json)!!.let { it.asValue().asText() },
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * codeDiscussionId is required text, while the codeDiscussion reference is optional, so this
 * content can carry the id without a resolved record.
 */
suspend fun parse_M2ChannelContentCodeDiscussion(reader: JsonElement, context: CallContext): M2ChannelContentCodeDiscussion {
    val json = reader as JsonObject
    return M2ChannelContentCodeDiscussion(
        codeDiscussionId = getElement("codeDiscussionId", json)!!.let { it.asValue().asText() },
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        codeDiscussion = getElement("codeDiscussion", json)?.let { context.registry.deserializeRef<CodeDiscussionRecord>(it, context) { el, c -> c.registry.deserialize<CodeDiscussionRecord>(el.asObject(), c, "CodeDiscussionRecord")!! }!! }
    )
}

/**
 * All four fields are required; parent is a channel reference and messageId plain text.
 */
suspend fun parse_M2ChannelContentCodeDiscussionInReview(reader: JsonElement, context: CallContext): M2ChannelContentCodeDiscussionInReview {
    val json = reader as JsonObject
    return M2ChannelContentCodeDiscussionInReview(
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        codeDiscussion = getElement("codeDiscussion", json)!!.let { context.registry.deserializeRef<CodeDiscussionRecord>(it, context) { el, c -> c.registry.deserialize<CodeDiscussionRecord>(el.asObject(), c, "CodeDiscussionRecord")!! }!! },
        parent = getElement("parent", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * codeReviewDiscussion is read as plain text, not as a reference. notificationDefaults is
 * required.
 */
suspend fun parse_M2ChannelContentCodeReviewDiscussion(reader: JsonElement, context: CallContext): M2ChannelContentCodeReviewDiscussion {
    val json = reader as JsonObject
    return M2ChannelContentCodeReviewDiscussion(
        codeReviewDiscussion = getElement("codeReviewDiscussion", json)!!.let { it.asValue().asText() },
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! }
    )
}

/**
 * codeReviewId and notificationDefaults are required, while the review, participants, pending
 * counter and project references are each optional and stay null when absent.
 */
suspend fun parse_M2ChannelContentCodeReviewFeed(reader: JsonElement, context: CallContext): M2ChannelContentCodeReviewFeed {
    val json = reader as JsonObject
    return M2ChannelContentCodeReviewFeed(
        codeReviewId = getElement("codeReviewId", json)!!.let { it.asValue().asText() },
        notificationDefaults = getElement("notificationDefaults", json)!!.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        codeReview = getElement("codeReview", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        participants = getElement("participants", json)?.let { context.registry.deserializeRef<CodeReviewParticipants>(it, context) { el, c -> c.registry.deserialize<CodeReviewParticipants>(el.asObject(), c, "CodeReviewParticipants")!! }!! },
        pendingMessageCounter = getElement("pendingMessageCounter", json)?.let { context.registry.deserializeRef<CodeReviewPendingMessageCounter>(it, context) { el, c -> c.registry.deserialize<CodeReviewPendingMessageCounter>(el.asObject(), c, "CodeReviewPendingMessageCounter")!! }!! },
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}

/**
 * arenaId, id, review, participants, pendingCounter and isDeleted are required. role,
 * reviewerState and the boolean flags may be missing. When present, role and reviewerState go
 * through valueOf and throw on an unknown name.
 */
suspend fun parse_MeCodeReviewParticipantRecord(reader: JsonElement, context: CallContext): MeCodeReviewParticipantRecord {
    val json = reader as JsonObject
    return MeCodeReviewParticipantRecord(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        role = getElement("role", json)?.let { CodeReviewParticipantRole.valueOf(it.asValue().asText()) },
        isWatching = getElement("isWatching", json)?.let { it.asValue().asBoolean() },
        reviewerState = getElement("reviewerState", json)?.let { ReviewerState.valueOf(it.asValue().asText()) },
        isAssigned = getElement("isAssigned", json)?.let { it.asValue().asBoolean() },
        isRequired = getElement("isRequired", json)?.let { it.asValue().asBoolean() },
        theirTurn = getElement("theirTurn", json)?.let { it.asValue().asBoolean() },
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        participants = getElement("participants", json)!!.let { context.registry.deserializeRef<CodeReviewParticipants>(it, context) { el, c -> c.registry.deserialize<CodeReviewParticipants>(el.asObject(), c, "CodeReviewParticipants")!! }!! },
        pendingCounter = getElement("pendingCounter", json)!!.let { context.registry.deserializeRef<CodeReviewPendingMessageCounter>(it, context) { el, c -> c.registry.deserialize<CodeReviewPendingMessageCounter>(el.asObject(), c, "CodeReviewPendingMessageCounter")!! }!! },
        isDeleted = getElement("isDeleted", json)!!.let { it.asValue().asBoolean() },
        optionalName = getElement("optionalName", json)?.let { it.asValue().asText() }
    )
}

/**
 * branchType must name a MergeRequestBranchType constant, and all three fields are required.
 */
suspend fun parse_MergeRequestBranchDeletedEvent(reader: JsonElement, context: CallContext): MergeRequestBranchDeletedEvent {
    val json = reader as JsonObject
    return MergeRequestBranchDeletedEvent(
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        branch = getElement("branch", json)!!.let { it.asValue().asText() },
        branchType = getElement("branchType", json)!!.let { MergeRequestBranchType.valueOf(it.asValue().asText()) }
    )
}

/**
 * Same shape and rules as the deleted-branch event above.
 */
suspend fun parse_MergeRequestBranchRestoredEvent(reader: JsonElement, context: CallContext): MergeRequestBranchRestoredEvent {
    val json = reader as JsonObject
    return MergeRequestBranchRestoredEvent(
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        branch = getElement("branch", json)!!.let { it.asValue().asText() },
        branchType = getElement("branchType", json)!!.let { MergeRequestBranchType.valueOf(it.asValue().asText()) }
    )
}

/**
 * The widest record here. branchPairs is a required list of inline MergeRequestBranchPair objects,
 * each read by parse_MergeRequestBranchPair through the registry. projectRepos is an optional
 * reference and externalLink an optional inline object. createdAt and timestamp stay raw Long
 * values, and state must name a CodeReviewState constant.
 */
suspend fun parse_MergeRequestRecord(reader: JsonElement, context: CallContext): MergeRequestRecord {
    val json = reader as JsonObject
    return MergeRequestRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        project = getElement("project", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        number = getElement("number", json)!!.let { it.asValue().asInt() },
        title = getElement("title", json)!!.let { it.asValue().asText() },
        titleUnfurls = getElement("titleUnfurls", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<Unfurl>(it.asObject(), context, "Unfurl")!! } },
        state = getElement("state", json)!!.let { CodeReviewState.valueOf(it.asValue().asText()) },
        canBeReopened = getElement("canBeReopened", json)?.let { it.asValue().asBoolean() },
        createdAt = getElement("createdAt", json)!!.let { it.asValue().asLong() },
        createdBy = getElement("createdBy", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        timestamp = getElement("timestamp", json)?.let { it.asValue().asLong() },
        turnBased = getElement("turnBased", json)?.let { it.asValue().asBoolean() },
        participants = getElement("participants", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeReviewParticipant>(it.asObject(), context, "CodeReviewParticipant")!! } },
        feedChannel = getElement("feedChannel", json)?.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        feedChannelId = getElement("feedChannelId", json)?.let { it.asValue().asText() },
        descriptionFeedChannelItemId = getElement("descriptionFeedChannelItemId", json)?.let { it.asValue().asText() },
        branchPairs = getElement("branchPairs", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MergeRequestBranchPair>(it.asObject(), context, "MergeRequestBranchPair")!! } },
        projectRepos = getElement("projectRepos", json)?.let { context.registry.deserializeRef<ProjectReposRecord>(it, context) { el, c -> c.registry.deserialize<ProjectReposRecord>(el.asObject(), c, "ProjectReposRecord")!! }!! },
        safeMergeInProgress = getElement("safeMergeInProgress", json)?.let { it.asValue().asBoolean() },
        hasOwnedFiles = getElement("hasOwnedFiles", json)?.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        externalLink = getElement("externalLink", json)?.let { context.registry.deserialize<ExternalCodeReviewLink>(it.asObject(), context, "ExternalCodeReviewLink")!! }
    )
}

/**
 * All six fields are required, including the projectRepos and issueCommitsRef references.
 * issueNumber is read as an Int.
 */
suspend fun parse_NewMergeRequestFromIssueActionContext(reader: JsonElement, context: CallContext): NewMergeRequestFromIssueActionContext {
    val json = reader as JsonObject
    return NewMergeRequestFromIssueActionContext(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() },
        issueNumber = getElement("issueNumber", json)!!.let { it.asValue().asInt() },
        projectRepos = getElement("projectRepos", json)!!.let { context.registry.deserializeRef<ProjectReposRecord>(it, context) { el, c -> c.registry.deserialize<ProjectReposRecord>(el.asObject(), c, "ProjectReposRecord")!! }!! },
        issueCommitsRef = getElement("issueCommitsRef", json)!!.let { context.registry.deserializeRef<CommitLinksContainer>(it, context) { el, c -> c.registry.deserialize<CommitLinksContainer>(el.asObject(), c, "CommitLinksContainer")!! }!! }
    )
}

/**
 * repositories is a required list of inline IdeRepositoryIdentifier objects, each read through the
 * registry, so each needs its name and cloneUrls.
 */
suspend fun parse_OpenCodeReviewIdeRequest(reader: JsonElement, context: CallContext): OpenCodeReviewIdeRequest {
    val json = reader as JsonObject
    return OpenCodeReviewIdeRequest(
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        repositories = getElement("repositories", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<IdeRepositoryIdentifier>(it.asObject(), context, "IdeRepositoryIdentifier")!! } },
        reviewId = getElement("reviewId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * repository is a single inline IdeRepositoryIdentifier, not a list as in
 * OpenCodeReviewIdeRequest.
 */
suspend fun parse_OpenRepositoryIdeRequest(reader: JsonElement, context: CallContext): OpenRepositoryIdeRequest {
    val json = reader as JsonObject
    return OpenRepositoryIdeRequest(
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        repository = getElement("repository", json)!!.let { context.registry.deserialize<IdeRepositoryIdentifier>(it.asObject(), context, "IdeRepositoryIdentifier")!! }
    )
}

/**
 * project is an optional reference, and spec is an inline RepoCommitsSubscriptionFilterSpec read
 * through the registry.
 */
suspend fun parse_RepoCommitsSubscriptionFilter(reader: JsonElement, context: CallContext): RepoCommitsSubscriptionFilter {
    val json = reader as JsonObject
    return RepoCommitsSubscriptionFilter(
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        spec = getElement("spec", json)!!.let { context.registry.deserialize<RepoCommitsSubscriptionFilterSpec>(it.asObject(), context, "RepoCommitsSubscriptionFilterSpec")!! }
    )
}

/**
 * The input form: projectKey is optional plain text instead of a project reference, and spec is
 * read the same way.
 */
suspend fun parse_RepoCommitsSubscriptionFilterIn(reader: JsonElement, context: CallContext): RepoCommitsSubscriptionFilterIn {
    val json = reader as JsonObject
    return RepoCommitsSubscriptionFilterIn(
        projectKey = getElement("projectKey", json)?.let { it.asValue().asText() },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        spec = getElement("spec", json)!!.let { context.registry.deserialize<RepoCommitsSubscriptionFilterSpec>(it.asObject(), context, "RepoCommitsSubscriptionFilterSpec")!! }
    )
}

/**
 * authors, committers and branchSpec are required string arrays, but pathSpec is one string here,
 * whereas the review filters read it as a list. messageRegex is kept as text and not compiled.
 */
suspend fun parse_RepoCommitsSubscriptionFilterSpec(reader: JsonElement, context: CallContext): RepoCommitsSubscriptionFilterSpec {
    val json = reader as JsonObject
    return RepoCommitsSubscriptionFilterSpec(
        authors = getElement("authors", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        committers = getElement("committers", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        branchSpec = getElement("branchSpec", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        pathSpec = getElement("pathSpec", json)!!.let { it.asValue().asText() },
        messageRegex = getElement("messageRegex", json)!!.let { it.asValue().asText() }
    )
}

/**
 * pattern is required text, and project is an optional reference.
 */
suspend fun parse_RepoHeadsSubscriptionFilter(reader: JsonElement, context: CallContext): RepoHeadsSubscriptionFilter {
    val json = reader as JsonObject
    return RepoHeadsSubscriptionFilter(
        project = getElement("project", json)?.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        pattern = getElement("pattern", json)!!.let { it.asValue().asText() }
    )
}

/**
 * The input form: project is optional plain text instead of a reference.
 */
suspend fun parse_RepoHeadsSubscriptionFilterIn(reader: JsonElement, context: CallContext): RepoHeadsSubscriptionFilterIn {
    val json = reader as JsonObject
    return RepoHeadsSubscriptionFilterIn(
        project = getElement("project", json)?.let { it.asValue().asText() },
        pattern = getElement("pattern", json)!!.let { it.asValue().asText() }
    )
}

/**
 * Reads one required name and uses no registry.
 */
suspend fun parse_RepositoryFilter(reader: JsonElement, context: CallContext): RepositoryFilter {
    val json = reader as JsonObject
    return RepositoryFilter(
        name = getElement("name", json)!!.let { it.asValue().asText() }
    )
}

/**
 * branch and repository are required text, and track is a required boolean.
 */
suspend fun parse_ReviewBranchTrackEvent(reader: JsonElement, context: CallContext): ReviewBranchTrackEvent {
    val json = reader as JsonObject
    return ReviewBranchTrackEvent(
        branch = getElement("branch", json)!!.let { it.asValue().asText() },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        track = getElement("track", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * state is parsed with ReviewerState, not CodeReviewState, and is required.
 */
suspend fun parse_ReviewCompletionStateChangedEvent(reader: JsonElement, context: CallContext): ReviewCompletionStateChangedEvent {
    val json = reader as JsonObject
    return ReviewCompletionStateChangedEvent(
        state = getElement("state", json)!!.let { ReviewerState.valueOf(it.asValue().asText()) }
    )
}

/**
 * reviewType must name a ReviewType constant. descriptionEditedByProfileIds is a required list of
 * member references read through deserializeRef, not plain strings. description and commits are
 * optional; commits holds inline UnfurlDetailsCommit objects.
 */
suspend fun parse_ReviewCreatedEvent(reader: JsonElement, context: CallContext): ReviewCreatedEvent {
    val json = reader as JsonObject
    return ReviewCreatedEvent(
        projectKey = getElement("projectKey", json)!!.let { it.asValue().asText() },
        reviewId = getElement("reviewId", json)!!.let { it.asValue().asText() },
        reviewNumber = getElement("reviewNumber", json)!!.let { it.asValue().asInt() },
        reviewType = getElement("reviewType", json)!!.let { ReviewType.valueOf(it.asValue().asText()) },
        description = getElement("description", json)?.let { context.registry.deserialize<CodeReviewDescription>(it.asObject(), context, "CodeReviewDescription")!! },
        descriptionEditedByProfileIds = getElement("descriptionEditedByProfileIds", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        commits = getElement("commits", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<UnfurlDetailsCommit>(it.asObject(), context, "UnfurlDetailsCommit")!! } }
    )
}

/**
 * The only field is an optional review reference, so {} gives a filter whose review is null.
 */
suspend fun parse_ReviewFilter(reader: JsonElement, context: CallContext): ReviewFilter {
    val json = reader as JsonObject
    return ReviewFilter(
        review = getElement("review", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! }
    )
}

/**
 * commits is a required list of RepositoryCommitRecord references, and changeType must name a
 * ReviewRevisionsChangedType constant. projectKey is optional text and review an optional
 * reference.
 */
suspend fun parse_ReviewRevisionsChangedEvent(reader: JsonElement, context: CallContext): ReviewRevisionsChangedEvent {
    val json = reader as JsonObject
    return ReviewRevisionsChangedEvent(
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<RepositoryCommitRecord>(it, context) { el, c -> c.registry.deserialize<RepositoryCommitRecord>(el.asObject(), c, "RepositoryCommitRecord")!! }!! } },
        changeType = getElement("changeType", json)!!.let { ReviewRevisionsChangedType.valueOf(it.asValue().asText()) },
        projectKey = getElement("projectKey", json)?.let { it.asValue().asText() },
        review = getElement("review", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! }
    )
}

/**
 * state is required and parsed with CodeReviewState, and review is optional.
 */
suspend fun parse_ReviewStateChangedEvent(reader: JsonElement, context: CallContext): ReviewStateChangedEvent {
    val json = reader as JsonObject
    return ReviewStateChangedEvent(
        state = getElement("state", json)!!.let { CodeReviewState.valueOf(it.asValue().asText()) },
        review = getElement("review", json)?.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! }
    )
}

/**
 * Both titles are required strings, read without the registry.
 */
suspend fun parse_ReviewTitleChangedEvent(reader: JsonElement, context: CallContext): ReviewTitleChangedEvent {
    val json = reader as JsonObject
    return ReviewTitleChangedEvent(
        oldTitle = getElement("oldTitle", json)!!.let { it.asValue().asText() },
        newTitle = getElement("newTitle", json)!!.let { it.asValue().asText() }
    )
}

/**
 * uid is a member reference, and changeType must name a ReviewerChangedType constant.
 */
suspend fun parse_ReviewerChangedEvent(reader: JsonElement, context: CallContext): ReviewerChangedEvent {
    val json = reader as JsonObject
    return ReviewerChangedEvent(
        uid = getElement("uid", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        changeType = getElement("changeType", json)!!.let { ReviewerChangedType.valueOf(it.asValue().asText()) }
    )
}

/**
 * commit is an inline GitCommitInfoWithChanges. All three fields are required.
 */
suspend fun parse_SRepoCommitsWebhookEvent(reader: JsonElement, context: CallContext): SRepoCommitsWebhookEvent {
    val json = reader as JsonObject
    return SRepoCommitsWebhookEvent(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        commit = getElement("commit", json)!!.let { context.registry.deserialize<GitCommitInfoWithChanges>(it.asObject(), context, "GitCommitInfoWithChanges")!! }
    )
}

/**
 * changes is an inline RepoChanges. The registry sends it to parse_RepoChanges, which in turn
 * reads RepoHeadsChange and GitCommitInfoWithChanges entries.
 */
suspend fun parse_SRepoHeadsWebhookEvent(reader: JsonElement, context: CallContext): SRepoHeadsWebhookEvent {
    val json = reader as JsonObject
    return SRepoHeadsWebhookEvent(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        changes = getElement("changes", json)!!.let { context.registry.deserialize<RepoChanges>(it.asObject(), context, "RepoChanges")!! }
    )
}

/**
 * type must name a SafeMergeMessage.Type constant exactly, and message is required.
 */
suspend fun parse_SafeMergeMessage(reader: JsonElement, context: CallContext): SafeMergeMessage {
    val json = reader as JsonObject
    return SafeMergeMessage(
        type = getElement("type", json)!!.let { SafeMergeMessage.Type.valueOf(it.asValue().asText()) },
        message = getElement("message", json)!!.let { it.asValue().asText() }
    )
}

/**
 * safeMerge is optional and, when present, read inline through the registry, which reaches
 * parse_SafeMerge. archived and arenaId are required.
 */
suspend fun parse_SafeMergeRecord(reader: JsonElement, context: CallContext): SafeMergeRecord {
    val json = reader as JsonObject
    return SafeMergeRecord(
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        safeMerge = getElement("safeMerge", json)?.let { context.registry.deserialize<SafeMerge>(it.asObject(), context, "SafeMerge")!! },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        temporaryId = getElement("temporaryId", json)?.let { it.asValue().asText() }
    )
}

/**
 * snippet is requested under the registry name PlainSnippet, which the deserializer sends to
 * parse_PlainSnippet. line is a required Int.
 */
suspend fun parse_SearchFileContentDetails(reader: JsonElement, context: CallContext): SearchFileContentDetails {
    val json = reader as JsonObject
    return SearchFileContentDetails(
        projectKey = getElement("projectKey", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        file = getElement("file", json)!!.let { context.registry.deserialize<GitFile>(it.asObject(), context, "GitFile")!! },
        line = getElement("line", json)!!.let { it.asValue().asInt() },
        snippet = getElement("snippet", json)!!.let { context.registry.deserialize<CodeDiscussionSnippet.PlainSnippet>(it.asObject(), context, "PlainSnippet")!! }
    )
}

/**
 * Only review and isDraft are required. state, when present, must name a CodeReviewState constant.
 */
suspend fun parse_UnfurlDetailsCodeReview(reader: JsonElement, context: CallContext): UnfurlDetailsCodeReview {
    val json = reader as JsonObject
    return UnfurlDetailsCodeReview(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        approved = getElement("approved", json)?.let { it.asValue().asBoolean() },
        isDraft = getElement("isDraft", json)!!.let { it.asValue().asBoolean() },
        title = getElement("title", json)?.let { it.asValue().asText() },
        isClosed = getElement("isClosed", json)?.let { it.asValue().asBoolean() },
        state = getElement("state", json)?.let { CodeReviewState.valueOf(it.asValue().asText()) },
        isStarred = getElement("isStarred", json)?.let { it.asValue().asBoolean() }
    )
}

/**
 * commitDate is required and authorDate optional, and both are Long values converted with
 * toKotlinXDateTime. author is an inline GitAuthorInfo, while committer is an optional member
 * reference, so the two sides have different types.
 */
suspend fun parse_UnfurlDetailsCommit(reader: JsonElement, context: CallContext): UnfurlDetailsCommit {
    val json = reader as JsonObject
    return UnfurlDetailsCommit(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        branch = getElement("branch", json)?.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        commitMessage = getElement("commitMessage", json)?.let { context.registry.deserializeRef<CommitMessageUnfurlsRecord>(it, context) { el, c -> c.registry.deserialize<CommitMessageUnfurlsRecord>(el.asObject(), c, "CommitMessageUnfurlsRecord")!! }!! },
        commitDate = getElement("commitDate", json)!!.let { it.asValue().asLong().toKotlinXDateTime() },
        authorDate = getElement("authorDate", json)?.let { it.asValue().asLong().toKotlinXDateTime() },
        author = getElement("author", json)!!.let { context.registry.deserialize<GitAuthorInfo>(it.asObject(), context, "GitAuthorInfo")!! },
        committer = getElement("committer", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        isVerified = getElement("isVerified", json)?.let { it.asValue().asBoolean() },
        isSigned = getElement("isSigned", json)?.let { it.asValue().asBoolean() },
        note = getElement("note", json)?.let { it.asValue().asText() }
    )
}

/**
 * commitCount is read as its own required Int and is not derived from the size of commits.
 */
suspend fun parse_UnfurlDetailsCommitsInCodeReview(reader: JsonElement, context: CallContext): UnfurlDetailsCommitsInCodeReview {
    val json = reader as JsonObject
    return UnfurlDetailsCommitsInCodeReview(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<UnfurlDetailsCommit>(it.asObject(), context, "UnfurlDetailsCommit")!! } },
        commitCount = getElement("commitCount", json)!!.let { it.asValue().asInt() }
    )
}

/**
 * isDefault is a required boolean, and isProtected is optional.
 */
suspend fun parse_UnfurlDetailsRepositoryBranch(reader: JsonElement, context: CallContext): UnfurlDetailsRepositoryBranch {
    val json = reader as JsonObject
    return UnfurlDetailsRepositoryBranch(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        branch = getElement("branch", json)!!.let { it.asValue().asText() },
        isDefault = getElement("isDefault", json)!!.let { it.asValue().asBoolean() },
        isProtected = getElement("isProtected", json)?.let { it.asValue().asBoolean() }
    )
}

/**
 * Both descriptions are required strings, read without the registry.
 */
suspend fun parse_UnfurlDetailsReviewDescriptionDiff(reader: JsonElement, context: CallContext): UnfurlDetailsReviewDescriptionDiff {
    val json = reader as JsonObject
    return UnfurlDetailsReviewDescriptionDiff(
        oldDescription = getElement("oldDescription", json)!!.let { it.asValue().asText() },
        newDescription = getElement("newDescription", json)!!.let { it.asValue().asText() }
    )
}

/**
 * Five required fields; project is a reference, and isMerge is a boolean.
 */
suspend fun parse_UnfurlDetailsShortCommit(reader: JsonElement, context: CallContext): UnfurlDetailsShortCommit {
    val json = reader as JsonObject
    return UnfurlDetailsShortCommit(
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        isMerge = getElement("isMerge", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * review is a reference to MergeRequestRecord rather than CodeReviewRecord. newStatus is optional
 * text.
 */
suspend fun parse_UpdateIssueStatusOnMergeRequestMerge(reader: JsonElement, context: CallContext): UpdateIssueStatusOnMergeRequestMerge {
    val json = reader as JsonObject
    return UpdateIssueStatusOnMergeRequestMerge(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<MergeRequestRecord>(it, context) { el, c -> c.registry.deserialize<MergeRequestRecord>(el.asObject(), c, "MergeRequestRecord")!! }!! },
        newStatus = getElement("newStatus", json)?.let { it.asValue().asText() },
        issuePrefix = getElement("issuePrefix", json)!!.let { it.asValue().asText() },
        issueId = getElement("issueId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * project, repository and revision are required. filename, line, oldLine and interpolatedLineState
 * are each optional, and line and oldLine are read independently with asInt. This reader serves
 * anchor, endAnchor and propagated anchors alike.
 */
suspend fun parse_CodeDiscussionAnchor(reader: JsonElement, context: CallContext): CodeDiscussionAnchor {
    val json = reader as JsonObject
    return CodeDiscussionAnchor(
        project = getElement("project", json)!!.let { context.registry.deserialize<ProjectKey>(it.asObject(), context, "ProjectKey")!! },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        revision = getElement("revision", json)!!.let { it.asValue().asText() },
        filename = getElement("filename", json)?.let { it.asValue().asText() },
        line = getElement("line", json)?.let { it.asValue().asInt() },
        oldLine = getElement("oldLine", json)?.let { it.asValue().asInt() },
        interpolatedLineState = getElement("interpolatedLineState", json)?.let { InterpolatedLineState.valueOf(it.asValue().asText()) }
    )
}

/**
 * suggestionCommitId, content, outdated, startLine and endLine are required, and the line numbers
 * are taken as given. state must name a CodeDiscussionSuggestedEditState constant when present,
 * and author is an optional inline CPrincipal.
 */
suspend fun parse_CodeDiscussionSuggestedEdit(reader: JsonElement, context: CallContext): CodeDiscussionSuggestedEdit {
    val json = reader as JsonObject
    return CodeDiscussionSuggestedEdit(
        suggestionCommitId = getElement("suggestionCommitId", json)!!.let { it.asValue().asText() },
        state = getElement("state", json)?.let { CodeDiscussionSuggestedEditState.valueOf(it.asValue().asText()) },
        author = getElement("author", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        content = getElement("content", json)!!.let { it.asValue().asText() },
        outdated = getElement("outdated", json)!!.let { it.asValue().asBoolean() },
        applied = getElement("applied", json)?.let { it.asValue().asBoolean() },
        startLine = getElement("startLine", json)!!.let { it.asValue().asInt() },
        endLine = getElement("endLine", json)!!.let { it.asValue().asInt() }
    )
}

/**
 * user and role are required. lastUpdated is an optional Long converted to a date. The two slot
 * lists are optional, and each element goes through the registry to
 * parse_CodeReviewParticipantQualityGateSlot or parse_CodeReviewParticipantCodeOwnerSlot.
 */
suspend fun parse_CodeReviewParticipant(reader: JsonElement, context: CallContext): CodeReviewParticipant {
    val json = reader as JsonObject
    return CodeReviewParticipant(
        user = getElement("user", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        role = getElement("role", json)!!.let { CodeReviewParticipantRole.valueOf(it.asValue().asText()) },
        changesAccepted = getElement("changesAccepted", json)?.let { it.asValue().asBoolean() },
        resumedReview = getElement("resumedReview", json)?.let { it.asValue().asBoolean() },
        reviewerState = getElement("reviewerState", json)?.let { ReviewerState.valueOf(it.asValue().asText()) },
        waitsForResponse = getElement("waitsForResponse", json)?.let { it.asValue().asBoolean() },
        archived = getElement("archived", json)?.let { it.asValue().asBoolean() },
        qualityGateSlots = getElement("qualityGateSlots", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeReviewParticipantQualityGateSlot>(it.asObject(), context, "CodeReviewParticipantQualityGateSlot")!! } },
        codeOwnerSlots = getElement("codeOwnerSlots", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeReviewParticipantCodeOwnerSlot>(it.asObject(), context, "CodeReviewParticipantCodeOwnerSlot")!! } },
        lastUpdated = getElement("lastUpdated", json)?.let { it.asValue().asLong().toKotlinXDateTime() }
    )
}

/**
 * Five required Int counters with no defaults, so a missing one throws instead of counting as
 * zero.
 */
suspend fun parse_DiscussionCounter(reader: JsonElement, context: CallContext): DiscussionCounter {
    val json = reader as JsonObject
    return DiscussionCounter(
        resolved = getElement("resolved", json)!!.let { it.asValue().asInt() },
        unresolved = getElement("unresolved", json)!!.let { it.asValue().asInt() },
        unresolvedSuggestedEdits = getElement("unresolvedSuggestedEdits", json)!!.let { it.asValue().asInt() },
        acceptedSuggestedEdits = getElement("acceptedSuggestedEdits", json)!!.let { it.asValue().asInt() },
        rejectedSuggestedEdits = getElement("rejectedSuggestedEdits", json)!!.let { it.asValue().asInt() }
    )
}

/**
 * id and url are required text, and url is kept as is.
 */
suspend fun parse_ExternalCodeReviewLink(reader: JsonElement, context: CallContext): ExternalCodeReviewLink {
    val json = reader as JsonObject
    return ExternalCodeReviewLink(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        url = getElement("url", json)!!.let { it.asValue().asText() }
    )
}

/**
 * repositoryId is optional while the repository name is required. sourceBranchInfo and
 * targetBranchInfo are optional inline MergeRequestBranch objects, which the registry sends to
 * parse_MergeRequestBranch.
 */
suspend fun parse_MergeRequestBranchPair(reader: JsonElement, context: CallContext): MergeRequestBranchPair {
    val json = reader as JsonObject
    return MergeRequestBranchPair(
        repositoryId = getElement("repositoryId", json)?.let { it.asValue().asText() },
        repository = getElement("repository", json)!!.let { it.asValue().asText() },
        sourceBranch = getElement("sourceBranch", json)!!.let { it.asValue().asText() },
        targetBranch = getElement("targetBranch", json)!!.let { it.asValue().asText() },
        sourceBranchRef = getElement("sourceBranchRef", json)!!.let { it.asValue().asText() },
        sourceBranchInfo = getElement("sourceBranchInfo", json)?.let { context.registry.deserialize<MergeRequestBranch>(it.asObject(), context, "MergeRequestBranch")!! },
        targetBranchInfo = getElement("targetBranchInfo", json)?.let { context.registry.deserialize<MergeRequestBranch>(it.asObject(), context, "MergeRequestBranch")!! },
        isMerged = getElement("isMerged", json)?.let { it.asValue().asBoolean() },
        isStale = getElement("isStale", json)?.let { it.asValue().asBoolean() }
    )
}

/**
 * anchor is required and endAnchor optional, and both are read through the registry under
 * CodeDiscussionAnchor. discussion is a required reference.
 */
suspend fun parse_PropagatedCodeDiscussion(reader: JsonElement, context: CallContext): PropagatedCodeDiscussion {
    val json = reader as JsonObject
    return PropagatedCodeDiscussion(
        anchor = getElement("anchor", json)!!.let { context.registry.deserialize<CodeDiscussionAnchor>(it.asObject(), context, "CodeDiscussionAnchor")!! },
        endAnchor = getElement("endAnchor", json)?.let { context.registry.deserialize<CodeDiscussionAnchor>(it.asObject(), context, "CodeDiscussionAnchor")!! },
        discussion = getElement("discussion", json)!!.let { context.registry.deserializeRef<CodeDiscussionRecord>(it, context) { el, c -> c.registry.deserialize<CodeDiscussionRecord>(el.asObject(), c, "CodeDiscussionRecord")!! }!! }
    )
}

/**
 * anchor and issue are both required, and issue is an inline MergeRequestCodeIssue.
 */
suspend fun parse_PropagatedCodeIssue(reader: JsonElement, context: CallContext): PropagatedCodeIssue {
    val json = reader as JsonObject
    return PropagatedCodeIssue(
        anchor = getElement("anchor", json)!!.let { context.registry.deserialize<CodeDiscussionAnchor>(it.asObject(), context, "CodeDiscussionAnchor")!! },
        issue = getElement("issue", json)!!.let { context.registry.deserialize<MergeRequestCodeIssue>(it.asObject(), context, "MergeRequestCodeIssue")!! }
    )
}

/**
 * heads and commits are required lists, and totalNewCommits is read as its own Int, not computed
 * from commits.
 */
suspend fun parse_RepoChanges(reader: JsonElement, context: CallContext): RepoChanges {
    val json = reader as JsonObject
    return RepoChanges(
        heads = getElement("heads", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RepoHeadsChange>(it.asObject(), context, "RepoHeadsChange")!! } },
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<GitCommitInfoWithChanges>(it.asObject(), context, "GitCommitInfoWithChanges")!! } },
        totalNewCommits = getElement("totalNewCommits", json)!!.let { it.asValue().asInt() }
    )
}

/**
 * Two required strings; this is the element type of CodeReviewCommits.commits.
 */
suspend fun parse_ReviewCommit(reader: JsonElement, context: CallContext): ReviewCommit {
    val json = reader as JsonObject
    return ReviewCommit(
        repositoryId = getElement("repositoryId", json)!!.let { it.asValue().asText() },
        commitId = getElement("commitId", json)!!.let { it.asValue().asText() }
    )
}

/**
 * The repository is built here from its nested object rather than through the registry, and
 * commits go straight to parseGitCommitWithGraph, so both nested shapes are fixed in this file.
 */
suspend fun parse_RevisionsInReview(reader: JsonElement, context: CallContext): RevisionsInReview {
    val json = reader as JsonObject
    // The repository object is taken out first, so a missing repository key throws before any
    // commit is read.
    val repository = getElement("repository", json)!!.asObject()
    // isExternal falls back to false when its key is missing, the only default in this file other
    // than null. For example {"name": "r", "deleted": false} gives isExternal false.
    return RevisionsInReview(
        repository = RepositoryInReview(
            name = getElement("name", repository)!!.asValue().asText(),
            deleted = getElement("deleted", repository)!!.asValue().asBoolean(),
            isExternal = getElement("isExternal", repository)?.asValue()?.asBoolean() ?: false
        ),
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { parseGitCommitWithGraph(it, context) } }
    )
}

/**
 * state must name a SafeMergeState constant. checks is a required list of inline SafeMergeCheck
 * objects, and mergeOptions is an inline MergeSelectOptions.
 */
suspend fun parse_SafeMerge(reader: JsonElement, context: CallContext): SafeMerge {
    val json = reader as JsonObject
    return SafeMerge(
        state = getElement("state", json)!!.let { SafeMergeState.valueOf(it.asValue().asText()) },
        mergeCommitId = getElement("mergeCommitId", json)!!.let { it.asValue().asText() },
        checks = getElement("checks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<SafeMergeCheck>(it.asObject(), context, "SafeMergeCheck")!! } },
        mergeOptions = getElement("mergeOptions", json)!!.let { context.registry.deserialize<MergeSelectOptions>(it.asObject(), context, "MergeSelectOptions")!! }
    )
}

/**
 * Builds the nested PlainSnippet variant directly, and each line is an inline CodeLine read
 * through the registry.
 */
suspend fun parse_PlainSnippet(reader: JsonElement, context: CallContext): CodeDiscussionSnippet.PlainSnippet {
    val json = reader as JsonObject
    return CodeDiscussionSnippet.PlainSnippet(
        lines = getElement("lines", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<CodeLine>(it.asObject(), context, "CodeLine")!! } }
    )
}

/**
 * owners is an optional list of strings, and pattern is required.
 */
suspend fun parse_CodeReviewParticipantCodeOwnerSlot(reader: JsonElement, context: CallContext): CodeReviewParticipantCodeOwnerSlot {
    val json = reader as JsonObject
    return CodeReviewParticipantCodeOwnerSlot(
        owners = getElement("owners", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        pattern = getElement("pattern", json)!!.let { it.asValue().asText() }
    )
}

/**
 * rule is a required array of strings, and index is a required Int.
 */
suspend fun parse_CodeReviewParticipantQualityGateSlot(reader: JsonElement, context: CallContext): CodeReviewParticipantQualityGateSlot {
    val json = reader as JsonObject
    return CodeReviewParticipantQualityGateSlot(
        rule = getElement("rule", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        index = getElement("index", json)!!.let { it.asValue().asInt() }
    )
}

/**
 * displayName, ref and deleted are required, and head is optional text.
 */
suspend fun parse_MergeRequestBranch(reader: JsonElement, context: CallContext): MergeRequestBranch {
    val json = reader as JsonObject
    return MergeRequestBranch(
        displayName = getElement("displayName", json)!!.let { it.asValue().asText() },
        ref = getElement("ref", json)!!.let { it.asValue().asText() },
        deleted = getElement("deleted", json)!!.let { it.asValue().asBoolean() },
        head = getElement("head", json)?.let { it.asValue().asText() }
    )
}

/**
 * Mixes five references with one plain string list. unboundDiscussionCount is the only optional
 * reference, and discussionCount is required.
 */
suspend fun parse_CodeReviewListItem(reader: JsonElement, context: CallContext): CodeReviewListItem {
    val json = reader as JsonObject
    return CodeReviewListItem(
        review = getElement("review", json)!!.let { context.registry.deserializeRef<CodeReviewRecord>(it, context) { el, c -> c.registry.deserialize<CodeReviewRecord>(el.asObject(), c, "CodeReviewRecord")!! }!! },
        repositories = getElement("repositories", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        participants = getElement("participants", json)!!.let { context.registry.deserializeRef<CodeReviewParticipants>(it, context) { el, c -> c.registry.deserialize<CodeReviewParticipants>(el.asObject(), c, "CodeReviewParticipants")!! }!! },
        discussionCount = getElement("discussionCount", json)!!.let { context.registry.deserializeRef<CodeReviewDiscussionCounter>(it, context) { el, c -> c.registry.deserialize<CodeReviewDiscussionCounter>(el.asObject(), c, "CodeReviewDiscussionCounter")!! }!! },
        unboundDiscussionCount = getElement("unboundDiscussionCount", json)?.let { context.registry.deserializeRef<CodeReviewUnboundDiscussionCounter>(it, context) { el, c -> c.registry.deserialize<CodeReviewUnboundDiscussionCounter>(el.asObject(), c, "CodeReviewUnboundDiscussionCounter")!! }!! },
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! }
    )
}

/**
 * name, oldId and newId are required, and force is optional.
 */
suspend fun parse_RepoHeadsChange(reader: JsonElement, context: CallContext): RepoHeadsChange {
    val json = reader as JsonObject
    return RepoHeadsChange(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        oldId = getElement("oldId", json)!!.let { it.asValue().asText() },
        newId = getElement("newId", json)!!.let { it.asValue().asText() },
        force = getElement("force", json)?.let { it.asValue().asBoolean() }
    )
}

// The merge request's merge status, quality gate, protected branch settings, suggested reviewers and merge result.
suspend fun parse_ProtectedBranchSettings(reader: JsonElement, context: CallContext): ProtectedBranchSettings {
    // Reads a single required boolean, enforceLinearHistory.
    val json = reader as JsonObject
    return ProtectedBranchSettings(enforceLinearHistory = getElement("enforceLinearHistory", json)!!.let { it.asValue().asBoolean() })
}

/**
 * users and applications are reference lists. roles is a required inline DTO_Role list, while
 * roleDTOs is an optional RoleDTO list, so both role forms may arrive together.
 */
suspend fun parse_MergeRequestQualityGateSettings(reader: JsonElement, context: CallContext): MergeRequestQualityGateSettings {
    val json = reader as JsonObject
    return MergeRequestQualityGateSettings(
        rules = getElement("rules", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MergeRequestQualityGateSettingsRule>(it.asObject(), context, "MergeRequestQualityGateSettingsRule")!! } },
        users = getElement("users", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        applications = getElement("applications", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! } },
        roles = getElement("roles", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<DTO_Role>(it.asObject(), context, "DTO_Role")!! } },
        roleDTOs = getElement("roleDTOs", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<RoleDTO>(it.asObject(), context, "RoleDTO")!! } },
        isEnabled = getElement("isEnabled", json)!!.let { it.asValue().asBoolean() }
    )
}

/**
 * settings goes straight to parse_MergeRequestQualityGateSettings rather than through the
 * registry. permission must name a QualityGatePermission constant, and passed is optional.
 */
suspend fun parse_MergeRequestQualityGate(reader: JsonElement, context: CallContext): MergeRequestQualityGate {
    val json = reader as JsonObject
    return MergeRequestQualityGate(
        permission = getElement("permission", json)!!.let { QualityGatePermission.valueOf(it.asValue().asText()) },
        passed = getElement("passed", json)?.let { it.asValue().asBoolean() },
        settings = getElement("settings", json)!!.let { parse_MergeRequestQualityGateSettings(it, context) }
    )
}

/**
 * qualityGate is optional and read directly by parse_MergeRequestQualityGate. mergeStatus must
 * name a GitMergeStatus constant. The two up-to-date flags may be null on their own.
 */
suspend fun parse_MergeRequestStatus(reader: JsonElement, context: CallContext): MergeRequestStatus {
    val json = reader as JsonObject
    return MergeRequestStatus(
        sourceRef = getElement("sourceRef", json)!!.let { it.asValue().asText() },
        sourceUpToDate = getElement("sourceUpToDate", json)?.let { it.asValue().asBoolean() },
        targetRef = getElement("targetRef", json)!!.let { it.asValue().asText() },
        targetUpToDate = getElement("targetUpToDate", json)?.let { it.asValue().asBoolean() },
        qualityGate = getElement("qualityGate", json)?.let { parse_MergeRequestQualityGate(it, context) },
        mergeStatus = getElement("mergeStatus", json)!!.let { GitMergeStatus.valueOf(it.asValue().asText()) }
    )
}

/**
 * modifiedFiles is a batch read with parseBatch, each item an inline GitMergedFile. The rest
 * mirrors MergeRequestStatus, with deleted flags in place of up-to-date flags, plus an optional
 * title and reviewState.
 */
suspend fun parse_MergeRequestFiles(reader: JsonElement, context: CallContext): MergeRequestFiles {
    val json = reader as JsonObject
    return MergeRequestFiles(
        sourceRef = getElement("sourceRef", json)!!.let { it.asValue().asText() },
        isSourceDeleted = getElement("isSourceDeleted", json)?.let { it.asValue().asBoolean() },
        targetRef = getElement("targetRef", json)!!.let { it.asValue().asText() },
        isTargetDeleted = getElement("isTargetDeleted", json)?.let { it.asValue().asBoolean() },
        qualityGate = getElement("qualityGate", json)?.let { parse_MergeRequestQualityGate(it, context) },
        mergeStatus = getElement("mergeStatus", json)!!.let { GitMergeStatus.valueOf(it.asValue().asText()) },
        title = getElement("title", json)?.let { it.asValue().asText() },
        reviewState = getElement("reviewState", json)?.let { CodeReviewState.valueOf(it.asValue().asText()) },
        modifiedFiles = getElement("modifiedFiles", json)!!.let { parseBatch(it, context) { el, c -> c.registry.deserialize<GitMergedFile>(el.asObject(), c, "GitMergedFile")!! } }
    )
}

/**
 * CodeReviewServiceProxyGetSuggestedReviewersResultParser calls this reader directly.
 * allSuggestions is a required list of references, ruleSuggestions a required inline list, and
 * codeOwners optional.
 */
suspend fun parse_SuggestedReviewers(reader: JsonElement, context: CallContext): SuggestedReviewers {
    val json = reader as JsonObject
    return SuggestedReviewers(
        allSuggestions = getElement("allSuggestions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! } },
        ruleSuggestions = getElement("ruleSuggestions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MergeRequestApprovalRuleSuggestedReviewers>(it.asObject(), context, "MergeRequestApprovalRuleSuggestedReviewers")!! } },
        codeOwners = getElement("codeOwners", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<MergeRequestSuggestedCodeOwner>(it.asObject(), context, "MergeRequestSuggestedCodeOwner")!! } }
    )
}

/**
 * status must name a GitMergeStatus constant. message is required and resultCommitId optional.
 * modifiedFiles is read as a batch, the same way as in MergeRequestFiles.
 */
suspend fun parse_GitMergeResult(reader: JsonElement, context: CallContext): GitMergeResult {
    val json = reader as JsonObject
    return GitMergeResult(
        status = getElement("status", json)!!.let { GitMergeStatus.valueOf(it.asValue().asText()) },
        message = getElement("message", json)!!.let { it.asValue().asText() },
        resultCommitId = getElement("resultCommitId", json)?.let { it.asValue().asText() },
        modifiedFiles = getElement("modifiedFiles", json)!!.let { parseBatch(it, context) { el, c -> c.registry.deserialize<GitMergedFile>(el.asObject(), c, "GitMergedFile")!! } }
    )
}

// The parts of those records and events that no other list names; ApiClassesDeserializer registers
// them with the same reader.
internal val jvmSpecificPartTypes = listOf(
    "CodeDiscussionAnchor",
    "CodeDiscussionSuggestedEdit",
    "CodeReviewParticipant",
    "DiscussionCounter",
    "ExternalCodeReviewLink",
    "MergeRequestBranchPair",
    "PropagatedCodeDiscussion",
    "PropagatedCodeIssue",
    "RepoChanges",
    "ReviewCommit",
    "RevisionsInReview",
    "GitCommitChange",
    "SafeMerge",
    "PlainSnippet",
    "CodeReviewParticipantCodeOwnerSlot",
    "CodeReviewParticipantQualityGateSlot",
    "MergeRequestBranch",
    "RepoHeadsChange",
    "CodeReviewListItem",
    "ProtectedBranchSettings",
    "MergeRequestQualityGateSettings",
    "MergeRequestQualityGate",
    "MergeRequestStatus",
    "MergeRequestFiles",
    "SuggestedReviewers",
    "GitMergeResult"
)

// The reader that ApiClassesDeserializer registers for its class names; a name without a reader
// here throws NoDeserializerRegisteredException.
fun jvmSpecificDeserializer(): suspend (JsonElement, String, CallContext) -> Any = { json, className, context ->
    when (className) {
        "ChangeInReview" -> parse_ChangeInReview(json, context)
        "ChangeInReviewBatchWithAnchors" -> parse_ChangeInReviewBatchWithAnchors(json, context)
        "CodeDiscussionAddedFeedEvent" -> parse_CodeDiscussionAddedFeedEvent(json, context)
        "CodeDiscussionRecord" -> parse_CodeDiscussionRecord(json, context)
        "CodeReviewCommits" -> parse_CodeReviewCommits(json, context)
        "CodeReviewCommitsUpdatedWebhookEvent" -> parse_CodeReviewCommitsUpdatedWebhookEvent(json, context)
        "CodeReviewDescription" -> parse_CodeReviewDescription(json, context)
        "CodeReviewDescriptionRecord" -> parse_CodeReviewDescriptionRecord(json, context)
        "CodeReviewDiscussionAddedFeedEvent" -> parse_CodeReviewDiscussionAddedFeedEvent(json, context)
        "CodeReviewDiscussionCounter" -> parse_CodeReviewDiscussionCounter(json, context)
        "CodeReviewDiscussionRecord" -> parse_CodeReviewDiscussionRecord(json, context)
        "CodeReviewDiscussionWebhookEvent" -> parse_CodeReviewDiscussionWebhookEvent(json, context)
        "CodeReviewEditableByMe" -> parse_CodeReviewEditableByMe(json, context)
        "CodeReviewHitDetails" -> parse_CodeReviewHitDetails(json, context)
        "CodeReviewIssues" -> parse_CodeReviewIssues(json, context)
        "CodeReviewLLMAssistance" -> parse_CodeReviewLLMAssistance(json, context)
        "CodeReviewLinkedExternalIssuesChanged" -> parse_CodeReviewLinkedExternalIssuesChanged(json, context)
        "CodeReviewMenuActionContext" -> parse_CodeReviewMenuActionContext(json, context)
        "CodeReviewParticipantRecord" -> parse_CodeReviewParticipantRecord(json, context)
        "CodeReviewParticipantWebhookEvent" -> parse_CodeReviewParticipantWebhookEvent(json, context)
        "CodeReviewListItem" -> parse_CodeReviewListItem(json, context)
        "CodeReviewParticipants" -> parse_CodeReviewParticipants(json, context)
        "CodeReviewPendingMessage" -> parse_CodeReviewPendingMessage(json, context)
        "CodeReviewPendingMessageCounter" -> parse_CodeReviewPendingMessageCounter(json, context)
        "CodeReviewSubscriptionFilter" -> parse_CodeReviewSubscriptionFilter(json, context)
        "CodeReviewSubscriptionFilterIn" -> parse_CodeReviewSubscriptionFilterIn(json, context)
        "CodeReviewUnboundDiscussionCounter" -> parse_CodeReviewUnboundDiscussionCounter(json, context)
        "CodeReviewUnboundDiscussionRecord" -> parse_CodeReviewUnboundDiscussionRecord(json, context)
        "CodeReviewUnfurlContext" -> parse_CodeReviewUnfurlContext(json, context)
        "CodeReviewUpdatedWebhookEvent" -> parse_CodeReviewUpdatedWebhookEvent(json, context)
        "CodeReviewWebhookEvent" -> parse_CodeReviewWebhookEvent(json, context)
        "CodeSuggestedEditHeadContentDetails" -> parse_CodeSuggestedEditHeadContentDetails(json, context)
        "CommitLinkedExternalIssuesChanged" -> parse_CommitLinkedExternalIssuesChanged(json, context)
        "CommitMessageUnfurlContext" -> parse_CommitMessageUnfurlContext(json, context)
        "CommitMessageUnfurlsRecord" -> parse_CommitMessageUnfurlsRecord(json, context)
        "CommitSetReviewRecord" -> parse_CommitSetReviewRecord(json, context)
        "DiscussionEventWithDiscussion" -> parse_DiscussionEventWithDiscussion(json, context)
        "ExternalIssueLinkedCodeReviewsChanged" -> parse_ExternalIssueLinkedCodeReviewsChanged(json, context)
        "ExternalIssueLinkedCommit" -> parse_ExternalIssueLinkedCommit(json, context)
        "ExternalIssueLinkedCommitsChanged" -> parse_ExternalIssueLinkedCommitsChanged(json, context)
        "ExternalIssueLinkedCommitsForRepo" -> parse_ExternalIssueLinkedCommitsForRepo(json, context)
        "GoToEverythingBranchDetails" -> parse_GoToEverythingBranchDetails(json, context)
        "GoToEverythingCommitDetails" -> parse_GoToEverythingCommitDetails(json, context)
        "GoToEverythingCommitInfo" -> parse_GoToEverythingCommitInfo(json, context)
        "GoToEverythingItemRepositoryDetails" -> parse_GoToEverythingItemRepositoryDetails(json, context)
        "GoToEverythingReviewDetails" -> parse_GoToEverythingReviewDetails(json, context)
        "GoToEverythingSourceFileDetails" -> parse_GoToEverythingSourceFileDetails(json, context)
        "IdeRepositoryIdentifier" -> parse_IdeRepositoryIdentifier(json, context)
        "IssueCodeReviewLinkRemoved" -> parse_IssueCodeReviewLinkRemoved(json, context)
        "IssueCommitLinkRemoved" -> parse_IssueCommitLinkRemoved(json, context)
        "IssueLinkedToCodeReview" -> parse_IssueLinkedToCodeReview(json, context)
        "IssueLinkedToCommit" -> parse_IssueLinkedToCommit(json, context)
        "M2ChannelContentCodeDiscussion" -> parse_M2ChannelContentCodeDiscussion(json, context)
        "M2ChannelContentCodeDiscussionInReview" -> parse_M2ChannelContentCodeDiscussionInReview(json, context)
        "M2ChannelContentCodeReviewDiscussion" -> parse_M2ChannelContentCodeReviewDiscussion(json, context)
        "M2ChannelContentCodeReviewFeed" -> parse_M2ChannelContentCodeReviewFeed(json, context)
        "MeCodeReviewParticipantRecord" -> parse_MeCodeReviewParticipantRecord(json, context)
        "MergeRequestBranchDeletedEvent" -> parse_MergeRequestBranchDeletedEvent(json, context)
        "MergeRequestBranchRestoredEvent" -> parse_MergeRequestBranchRestoredEvent(json, context)
        "MergeRequestRecord" -> parse_MergeRequestRecord(json, context)
        "ProtectedBranchSettings" -> parse_ProtectedBranchSettings(json, context)
        "MergeRequestQualityGateSettings" -> parse_MergeRequestQualityGateSettings(json, context)
        "MergeRequestQualityGate" -> parse_MergeRequestQualityGate(json, context)
        "MergeRequestStatus" -> parse_MergeRequestStatus(json, context)
        "MergeRequestFiles" -> parse_MergeRequestFiles(json, context)
        "SuggestedReviewers" -> parse_SuggestedReviewers(json, context)
        "GitMergeResult" -> parse_GitMergeResult(json, context)
        "NewMergeRequestFromIssueActionContext" -> parse_NewMergeRequestFromIssueActionContext(json, context)
        "OpenCodeReviewIdeRequest" -> parse_OpenCodeReviewIdeRequest(json, context)
        "OpenRepositoryIdeRequest" -> parse_OpenRepositoryIdeRequest(json, context)
        "RepoCommitsSubscriptionFilter" -> parse_RepoCommitsSubscriptionFilter(json, context)
        "RepoCommitsSubscriptionFilterIn" -> parse_RepoCommitsSubscriptionFilterIn(json, context)
        "RepoCommitsSubscriptionFilterSpec" -> parse_RepoCommitsSubscriptionFilterSpec(json, context)
        "RepoHeadsSubscriptionFilter" -> parse_RepoHeadsSubscriptionFilter(json, context)
        "RepoHeadsSubscriptionFilterIn" -> parse_RepoHeadsSubscriptionFilterIn(json, context)
        "RepositoryFilter" -> parse_RepositoryFilter(json, context)
        "ReviewBranchTrackEvent" -> parse_ReviewBranchTrackEvent(json, context)
        "ReviewCompletionStateChangedEvent" -> parse_ReviewCompletionStateChangedEvent(json, context)
        "ReviewCreatedEvent" -> parse_ReviewCreatedEvent(json, context)
        "ReviewFilter" -> parse_ReviewFilter(json, context)
        "ReviewRevisionsChangedEvent" -> parse_ReviewRevisionsChangedEvent(json, context)
        "ReviewStateChangedEvent" -> parse_ReviewStateChangedEvent(json, context)
        "ReviewTitleChangedEvent" -> parse_ReviewTitleChangedEvent(json, context)
        "ReviewerChangedEvent" -> parse_ReviewerChangedEvent(json, context)
        "SRepoCommitsWebhookEvent" -> parse_SRepoCommitsWebhookEvent(json, context)
        "SRepoHeadsWebhookEvent" -> parse_SRepoHeadsWebhookEvent(json, context)
        "SafeMergeMessage" -> parse_SafeMergeMessage(json, context)
        "SafeMergeRecord" -> parse_SafeMergeRecord(json, context)
        "SearchFileContentDetails" -> parse_SearchFileContentDetails(json, context)
        "UnfurlDetailsCodeReview" -> parse_UnfurlDetailsCodeReview(json, context)
        "UnfurlDetailsCommit" -> parse_UnfurlDetailsCommit(json, context)
        "UnfurlDetailsCommitsInCodeReview" -> parse_UnfurlDetailsCommitsInCodeReview(json, context)
        "UnfurlDetailsRepositoryBranch" -> parse_UnfurlDetailsRepositoryBranch(json, context)
        "UnfurlDetailsReviewDescriptionDiff" -> parse_UnfurlDetailsReviewDescriptionDiff(json, context)
        "UnfurlDetailsShortCommit" -> parse_UnfurlDetailsShortCommit(json, context)
        "UpdateIssueStatusOnMergeRequestMerge" -> parse_UpdateIssueStatusOnMergeRequestMerge(json, context)
        "CodeDiscussionAnchor" -> parse_CodeDiscussionAnchor(json, context)
        "CodeDiscussionSuggestedEdit" -> parse_CodeDiscussionSuggestedEdit(json, context)
        "CodeReviewParticipant" -> parse_CodeReviewParticipant(json, context)
        "DiscussionCounter" -> parse_DiscussionCounter(json, context)
        "ExternalCodeReviewLink" -> parse_ExternalCodeReviewLink(json, context)
        "MergeRequestBranchPair" -> parse_MergeRequestBranchPair(json, context)
        "PropagatedCodeDiscussion" -> parse_PropagatedCodeDiscussion(json, context)
        "PropagatedCodeIssue" -> parse_PropagatedCodeIssue(json, context)
        "RepoChanges" -> parse_RepoChanges(json, context)
        "ReviewCommit" -> parse_ReviewCommit(json, context)
        "RevisionsInReview" -> parse_RevisionsInReview(json, context)
        "GitCommitChange" -> parse_GitCommitChange(json, context)
        "SafeMerge" -> parse_SafeMerge(json, context)
        "PlainSnippet" -> parse_PlainSnippet(json, context)
        "CodeReviewParticipantCodeOwnerSlot" -> parse_CodeReviewParticipantCodeOwnerSlot(json, context)
        "CodeReviewParticipantQualityGateSlot" -> parse_CodeReviewParticipantQualityGateSlot(json, context)
        "MergeRequestBranch" -> parse_MergeRequestBranch(json, context)
        "RepoHeadsChange" -> parse_RepoHeadsChange(json, context)
        else -> throw NoDeserializerRegisteredException(className)
    }
}
