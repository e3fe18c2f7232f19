/*
 * Turns code-review, commit, discussion, search and webhook values into JSON by filling a
 * JsonBuilderContext, with each property written under a key equal to its name.
 * serializePolymorphic is the shared path for every nested object: it stamps the runtime simple
 * class name under className and hands the value back to the ExtendableSerializationRegistry, so
 * nesting recurses through the registry rather than through direct calls between these functions.
 * Optional properties are written only when non-null, so an absent value leaves no key at all
 * rather than a JSON null. Values read through .id collapse to that id string, enums collapse to
 * their name, instants become epoch milliseconds, and modification wrappers are passed to
 * serializeKMod. None of the functions holds state of its own; the context passed in is the only
 * thing each one changes.
 */
package circlet.code.api.impl

import circlet.client.api.Attachment
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelSpecificDefaults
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
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.impl.serializeKMod
import circlet.client.api.ProjectReposRecord
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.ChangeInReview
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSnippet
import circlet.code.api.CodeDiscussionSuggestedEdit
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsUpdatedWebhookEvent
import circlet.code.api.CodeReviewDescription
import circlet.code.api.CodeReviewDiscussion
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewLLMAssistance
import circlet.code.api.CodeReviewLinkedExternalIssuesChanged
import circlet.code.api.CodeReviewMenuActionContext
import circlet.code.api.CodeReviewParticipant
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
import circlet.code.api.CodeReviewUpdatedWebhookEvent
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.ExternalIssueLinkedCommit
import circlet.code.api.ExternalIssueLinkedCommitsForRepo
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.IdeRepositoryIdentifier
import circlet.code.api.IssueCodeReviewLinkRemoved
import circlet.code.api.IssueCommitLinkRemoved
import circlet.code.api.IssueLinkedToCommit
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestRecord
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.OpenCodeReviewIdeRequest
import circlet.code.api.OpenRepositoryIdeRequest
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.PropagatedCodeIssue
import circlet.code.api.RepoChanges
import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.api.RepositoryFilter
import circlet.code.api.ReviewCommit
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewCreatedEvent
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
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsCommitsInCodeReview
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.KDateTime
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis
import runtime.json.JsonBuilderContext

// Writers of the code module's records and events that JvmSpecificSerializer dispatches to, one per
// class, from the properties of its constructor; nested values go through the registry under their
// simple class name.

internal fun serializePolymorphic(value: Any, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // className is written before the registry is called, so it comes ahead of every key the class
    // writer adds to the same context. The value must be of a named class: for an anonymous
    // object, simpleName is null and the !! throws NullPointerException before anything else is
    // written.
    context.putString("className", value::class.simpleName!!)
    // value::class is passed explicitly so the registry looks up the runtime class, not the static
    // type Any. The nested writer then fills this same context. For example, a ProjectKey with key
    // "ABC" that the registry routes to serializeProjectKey comes out as
    // {"className":"ProjectKey","key":"ABC"}.
    registry.serialize(value, value::class, context)
}

/**
 * change may be of any class, so it becomes a nested object carrying its own className, while
 * repository and read are written as flat string and Boolean keys beside it.
 */
internal fun serializeChangeInReview(value: ChangeInReview, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("repository", value.repository)
    context.putObject("change") { serializePolymorphic(value.change, this, registry) }
    context.putBoolean("read", value.read)
}

/**
 * Both properties are written only as their ids, so the output holds two strings and never the
 * contents of the discussion or the review.
 */
internal fun serializeCodeDiscussionAddedFeedEvent(value: CodeDiscussionAddedFeedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("codeDiscussion", value.codeDiscussion.id)
    context.putString("codeReview", value.codeReview.id)
}

internal fun serializeCodeDiscussionRecord(value: CodeDiscussionRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    // project is copied into a local so the null check can smart-cast it, and a null project
    // writes no key at all. The same copy-then-check pattern repeats for every optional property
    // in this file.
    val project = value.project
    if (project != null) context.putString("project", project.id)
    // anchor is required and always nested as a typed object. endAnchor just below uses the same
    // writer but is skipped when null, so a one-point anchor leaves no endAnchor key.
    context.putObject("anchor") { serializePolymorphic(value.anchor, this, registry) }
    val endAnchor = value.endAnchor
    if (endAnchor != null) context.putObject("endAnchor") { serializePolymorphic(endAnchor, this, registry) }
    // created becomes a nested object holding only its value string, so the output is
    // {"created":{"value":...}}, not epoch millis as the createdAt fields elsewhere in this file
    // are.
    context.putObject("created") { putString("value", value.created.value) }
    context.putString("channel", value.channel.id)
    val resolvable = value.resolvable
    // resolvable is a nullable Boolean. A null value omits the key, while false is still written,
    // so a missing key and false stay distinguishable in the output.
    if (resolvable != null) context.putBoolean("resolvable", resolvable)
    context.putBoolean("resolved", value.resolved)
    val snippet = value.snippet
    if (snippet != null) context.putObject("snippet") { serializePolymorphic(snippet, this, registry) }
    val suggestedEdit = value.suggestedEdit
    if (suggestedEdit != null) context.putObject("suggestedEdit") { serializePolymorphic(suggestedEdit, this, registry) }
    val resolvedBy = value.resolvedBy
    // resolvedBy is written as a full typed object, not collapsed to an id, so the registry must
    // have a writer for its runtime class.
    if (resolvedBy != null) context.putObject("resolvedBy") { serializePolymorphic(resolvedBy, this, registry) }
    val pending = value.pending
    if (pending != null) context.putBoolean("pending", pending)
    val review = value.review
    if (review != null) context.putString("review", review.id)
    val feedItemId = value.feedItemId
    if (feedItemId != null) context.putString("feedItemId", feedItemId)
    val rootMessageDeleted = value.rootMessageDeleted
    if (rootMessageDeleted != null) context.putBoolean("rootMessageDeleted", rootMessageDeleted)
    val reviews = value.reviews
    // When reviews is present, it becomes an array of id strings. An empty list still writes
    // "reviews":[], whereas null writes nothing.
    if (reviews != null) context.putArray("reviews") { for (item in reviews) addString(item.id) }
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
}

/**
 * Each commit becomes its own object with a className through serializePolymorphic. An empty
 * commits list gives "commits":[], and the key is always present.
 */
internal fun serializeCodeReviewCommits(value: CodeReviewCommits, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("commits") { for (item in value.commits) addObject { serializePolymorphic(item, this, registry) } }
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
    context.putBoolean("archived", value.archived)
}

/**
 * meta is optional here. In CodeReviewUpdatedWebhookEvent, by contrast, meta is always written, so
 * a reader of that event can rely on the key.
 */
internal fun serializeCodeReviewCommitsUpdatedWebhookEvent(value: CodeReviewCommitsUpdatedWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val meta = value.meta
    if (meta != null) context.putObject("meta") { serializePolymorphic(meta, this, registry) }
    context.putString("review", value.review.id)
}

/**
 * unfurls is always written, even when it is empty, and each element is a typed object behind the
 * plain text string.
 */
internal fun serializeCodeReviewDescription(value: CodeReviewDescription, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("text", value.text)
    context.putArray("unfurls") { for (item in value.unfurls) addObject { serializePolymorphic(item, this, registry) } }
}

internal fun serializeCodeReviewDiscussionWebhookEvent(value: CodeReviewDiscussionWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val meta = value.meta
    if (meta != null) context.putObject("meta") { serializePolymorphic(meta, this, registry) }
    context.putString("review", value.review.id)
    context.putObject("discussion") { serializePolymorphic(value.discussion, this, registry) }
    // resolvedMod is passed to serializeKMod rather than serializePolymorphic, so this function
    // writes no className for it. When the value is null, the key is left out entirely.
    val resolvedMod = value.resolvedMod
    if (resolvedMod != null) context.putObject("resolvedMod") { serializeKMod(resolvedMod, this, registry) }
}

/**
 * issueIds are plain strings copied as they are and always present. externalIssueIds are typed
 * objects, each with its own className, and the key is dropped when the list is null.
 */
internal fun serializeCodeReviewIssues(value: CodeReviewIssues, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("issueIds") { for (item in value.issueIds) addString(item) }
    val externalIssueIds = value.externalIssueIds
    if (externalIssueIds != null) context.putArray("externalIssueIds") { for (item in externalIssueIds) addObject { serializePolymorphic(item, this, registry) } }
}

/**
 * review collapses to its id. issues is always written, and each element is nested through
 * serializePolymorphic.
 */
internal fun serializeCodeReviewLinkedExternalIssuesChanged(value: CodeReviewLinkedExternalIssuesChanged, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("review", value.review.id)
    context.putArray("issues") { for (item in value.issues) addObject { serializePolymorphic(item, this, registry) } }
}

/**
 * Example: with description "d", suggestions "s" and trace null, the output is just
 * {"description":"d","suggestions":"s"}. A non-null trace adds a third string key.
 */
internal fun serializeCodeReviewLLMAssistance(value: CodeReviewLLMAssistance, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("description", value.description)
    context.putString("suggestions", value.suggestions)
    val trace = value.trace
    if (trace != null) context.putString("trace", trace)
}

/**
 * Both identifiers go through serializePolymorphic, so each nested object records its own runtime
 * class name before its fields.
 */
internal fun serializeCodeReviewMenuActionContext(value: CodeReviewMenuActionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectIdentifier") { serializePolymorphic(value.projectIdentifier, this, registry) }
    context.putObject("codeReviewIdentifier") { serializePolymorphic(value.codeReviewIdentifier, this, registry) }
}

/**
 * role and reviewerState are enums written by name, so renaming a constant changes the JSON.
 * profile collapses to its id string.
 */
internal fun serializeCodeReviewParticipantRecord(value: CodeReviewParticipantRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putString("role", value.role.name)
    context.putString("profile", value.profile.id)
    val reviewerState = value.reviewerState
    if (reviewerState != null) context.putString("reviewerState", reviewerState.name)
    // theirTurn follows the same rule as resolvable: null omits the key, while true or false is
    // written.
    val theirTurn = value.theirTurn
    if (theirTurn != null) context.putBoolean("theirTurn", theirTurn)
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
}

/**
 * participants holds full typed objects and is optional. reviewers, authors and watchers are
 * always written as arrays of id strings. This record writes no archived or temporaryId key.
 */
internal fun serializeCodeReviewParticipants(value: CodeReviewParticipants, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    val participants = value.participants
    if (participants != null) context.putArray("participants") { for (item in participants) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("reviewers") { for (item in value.reviewers) addString(item.id) }
    context.putArray("authors") { for (item in value.authors) addString(item.id) }
    context.putArray("watchers") { for (item in value.watchers) addString(item.id) }
    context.putString("arenaId", value.arenaId)
}

/**
 * participant collapses to its id. reviewerState and theirTurn are modification wrappers sent to
 * serializeKMod and are written only when non-null, unlike the plain enum and Boolean of the same
 * names in the participant record.
 */
internal fun serializeCodeReviewParticipantWebhookEvent(value: CodeReviewParticipantWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val meta = value.meta
    if (meta != null) context.putObject("meta") { serializePolymorphic(meta, this, registry) }
    context.putString("review", value.review.id)
    context.putBoolean("archived", value.archived)
    context.putString("participant", value.participant.id)
    val reviewerState = value.reviewerState
    if (reviewerState != null) context.putObject("reviewerState") { serializeKMod(reviewerState, this, registry) }
    val theirTurn = value.theirTurn
    if (theirTurn != null) context.putObject("theirTurn") { serializeKMod(theirTurn, this, registry) }
}

/**
 * createdAt goes through toEpochMillis, so the JSON carries a Long count of milliseconds rather
 * than a date object.
 */
internal fun serializeCodeReviewPendingMessage(value: CodeReviewPendingMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putString("content", value.content)
    context.putLong("createdAt", value.createdAt.toEpochMillis())
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putBoolean("archived", value.archived)
    // replyToId is copied as a plain string when present. A message that is not a reply simply has
    // no replyToId key.
    val replyToId = value.replyToId
    if (replyToId != null) context.putString("replyToId", replyToId)
    context.putString("arenaId", value.arenaId)
}

/**
 * count is written as the Int it holds, with no clamping here, beside the usual id, projectId,
 * archived and arenaId keys.
 */
internal fun serializeCodeReviewPendingMessageCounter(value: CodeReviewPendingMessageCounter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putInt("count", value.count)
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
}

/**
 * This function writes the same keys as serializeCodeReviewSubscriptionFilterIn, but project,
 * authors and participants here are read through .id. So an author with id "p1" is written as
 * "p1", exactly as the In form writes its raw string "p1", and both forms give the same JSON
 * shape.
 */
internal fun serializeCodeReviewSubscriptionFilter(value: CodeReviewSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val project = value.project
    if (project != null) context.putString("project", project.id)
    val searchText = value.searchText
    if (searchText != null) context.putString("searchText", searchText)
    context.putArray("authors") { for (item in value.authors) addString(item.id) }
    context.putArray("participants") { for (item in value.participants) addString(item.id) }
    context.putArray("branchSpec") { for (item in value.branchSpec) addString(item) }
    context.putArray("pathSpec") { for (item in value.pathSpec) addString(item) }
    // state is a String in this filter, not an enum, so it is copied verbatim rather than through
    // .name.
    context.putString("state", value.state)
}

/**
 * Every property is already a string or a list of strings, so each is written directly. project
 * and searchText are the only keys that can be missing.
 */
internal fun serializeCodeReviewSubscriptionFilterIn(value: CodeReviewSubscriptionFilterIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val project = value.project
    if (project != null) context.putString("project", project)
    val searchText = value.searchText
    if (searchText != null) context.putString("searchText", searchText)
    context.putArray("authors") { for (item in value.authors) addString(item) }
    context.putArray("participants") { for (item in value.participants) addString(item) }
    context.putArray("branchSpec") { for (item in value.branchSpec) addString(item) }
    context.putArray("pathSpec") { for (item in value.pathSpec) addString(item) }
    context.putString("state", value.state)
}

/**
 * counter is a nested typed object. This record writes no archived key, only id, counter, optional
 * temporaryId and arenaId.
 */
internal fun serializeCodeReviewUnboundDiscussionCounter(value: CodeReviewUnboundDiscussionCounter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("counter") { serializePolymorphic(value.counter, this, registry) }
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
}

/**
 * meta is always written here. title, description and status are each a modification wrapper sent
 * to serializeKMod and omitted when null, so an event that changes only the title carries just
 * meta, title and, if set, review.
 */
internal fun serializeCodeReviewUpdatedWebhookEvent(value: CodeReviewUpdatedWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    val review = value.review
    if (review != null) context.putString("review", review.id)
    val title = value.title
    if (title != null) context.putObject("title") { serializeKMod(title, this, registry) }
    val description = value.description
    if (description != null) context.putObject("description") { serializeKMod(description, this, registry) }
    val status = value.status
    if (status != null) context.putObject("status") { serializeKMod(status, this, registry) }
}

/**
 * principal is nested as a typed object, timestamp is converted to epoch millis, and method is a
 * plain string. All three keys are always present.
 */
internal fun serializeKMetaMod(value: KMetaMod, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("principal") { serializePolymorphic(value.principal, this, registry) }
    context.putLong("timestamp", value.timestamp.toEpochMillis())
    context.putString("method", value.method)
}

/**
 * Writes the single key property. The many projectKey objects in this file take this form when the
 * registry routes a ProjectKey here.
 */
internal fun serializeProjectKey(value: ProjectKey, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
}

/**
 * The discussion is written only as its id. accepted is left out when null, so an undecided edit
 * has no accepted key rather than false.
 */
internal fun serializeCodeSuggestedEditHeadContentDetails(value: CodeSuggestedEditHeadContentDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("codeDiscussion", value.codeDiscussion.id)
    val accepted = value.accepted
    if (accepted != null) context.putBoolean("accepted", accepted)
}

/**
 * unfurls is always written, empty or not, and each element is nested with its className.
 */
internal fun serializeCommitMessageUnfurlsRecord(value: CommitMessageUnfurlsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("unfurls") { for (item in value.unfurls) addObject { serializePolymorphic(item, this, registry) } }
}

/**
 * Writes the same leading keys, in the same order, as serializeMergeRequestRecord up to
 * descriptionFeedChannelItemId, then only temporaryId and arenaId. project is a nested typed
 * object, while projectId repeats it as a plain string.
 */
internal fun serializeCommitSetReviewRecord(value: CommitSetReviewRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("project") { serializePolymorphic(value.project, this, registry) }
    context.putString("projectId", value.projectId)
    context.putInt("number", value.number)
    context.putString("title", value.title)
    val titleUnfurls = value.titleUnfurls
    if (titleUnfurls != null) context.putArray("titleUnfurls") { for (item in titleUnfurls) addObject { serializePolymorphic(item, this, registry) } }
    // state is an enum written by name, so the JSON holds the constant name, not its ordinal.
    context.putString("state", value.state.name)
    val canBeReopened = value.canBeReopened
    if (canBeReopened != null) context.putBoolean("canBeReopened", canBeReopened)
    // createdAt already holds a Long and is written as it is, unlike the date values converted
    // with toEpochMillis elsewhere in this file.
    context.putLong("createdAt", value.createdAt)
    val createdBy = value.createdBy
    if (createdBy != null) context.putString("createdBy", createdBy.id)
    val timestamp = value.timestamp
    if (timestamp != null) context.putLong("timestamp", timestamp)
    val turnBased = value.turnBased
    if (turnBased != null) context.putBoolean("turnBased", turnBased)
    // Each participant is a full typed object, unlike the id-only participant lists in the
    // subscription filters.
    context.putArray("participants") { for (item in value.participants) addObject { serializePolymorphic(item, this, registry) } }
    // feedChannel writes the reference's id, while feedChannelId writes its own string. Each is
    // checked on its own, so either, both or neither key can appear.
    val feedChannel = value.feedChannel
    if (feedChannel != null) context.putString("feedChannel", feedChannel.id)
    val feedChannelId = value.feedChannelId
    if (feedChannelId != null) context.putString("feedChannelId", feedChannelId)
    val descriptionFeedChannelItemId = value.descriptionFeedChannelItemId
    if (descriptionFeedChannelItemId != null) context.putString("descriptionFeedChannelItemId", descriptionFeedChannelItemId)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
}

/**
 * payload and every discussion become typed objects. issues is the only optional key and, when
 * present, is an array of typed objects too.
 */
internal fun serializeDiscussionEventWithDiscussion(value: DiscussionEventWithDiscussion, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("payload") { serializePolymorphic(value.payload, this, registry) }
    context.putArray("discussions") { for (item in value.discussions) addObject { serializePolymorphic(item, this, registry) } }
    val issues = value.issues
    if (issues != null) context.putArray("issues") { for (item in issues) addObject { serializePolymorphic(item, this, registry) } }
}

/**
 * commit is always nested, changes is nested only when non-null, and issueId is a plain string.
 */
internal fun serializeExternalIssueLinkedCommit(value: ExternalIssueLinkedCommit, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("commit") { serializePolymorphic(value.commit, this, registry) }
    val changes = value.changes
    if (changes != null) context.putObject("changes") { serializePolymorphic(changes, this, registry) }
    context.putString("issueId", value.issueId)
}

/**
 * project collapses to its id, while commits are full typed objects. branchName is omitted when
 * null.
 */
internal fun serializeExternalIssueLinkedCommitsForRepo(value: ExternalIssueLinkedCommitsForRepo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.id)
    context.putString("repositoryId", value.repositoryId)
    val branchName = value.branchName
    if (branchName != null) context.putString("branchName", branchName)
    context.putArray("commits") { for (item in value.commits) addObject { serializePolymorphic(item, this, registry) } }
}

/**
 * projectKey and commit are nested typed objects. repository, name and inExplicitContext are flat
 * values, and every key is always written.
 */
internal fun serializeGoToEverythingBranchDetails(value: GoToEverythingBranchDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putString("name", value.name)
    context.putObject("commit") { serializePolymorphic(value.commit, this, registry) }
    context.putBoolean("inExplicitContext", value.inExplicitContext)
}

/**
 * date is written as the Long it already holds, and author stays the plain string given.
 * authorProfile is the only optional key and collapses to its id.
 */
internal fun serializeGoToEverythingCommitDetails(value: GoToEverythingCommitDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putString("sha", value.sha)
    context.putString("message", value.message)
    context.putString("author", value.author)
    context.putLong("date", value.date)
    val authorProfile = value.authorProfile
    if (authorProfile != null) context.putString("authorProfile", authorProfile.id)
    context.putBoolean("inExplicitContext", value.inExplicitContext)
}

/**
 * Writes just the author string and the Long date. Both are always present.
 */
internal fun serializeGoToEverythingCommitInfo(value: GoToEverythingCommitInfo, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("author", value.author)
    context.putLong("date", value.date)
}

/**
 * projectKey is nested as a typed object. repository and starred are written flat, and no key here
 * is optional.
 */
internal fun serializeGoToEverythingItemRepositoryDetails(value: GoToEverythingItemRepositoryDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putBoolean("starred", value.starred)
}

/**
 * reviewRef is written only as its id, and matchedText only when it is non-null.
 */
internal fun serializeGoToEverythingReviewDetails(value: GoToEverythingReviewDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("reviewRef", value.reviewRef.id)
    val matchedText = value.matchedText
    if (matchedText != null) context.putString("matchedText", matchedText)
}

/**
 * file is a nested typed object. score is a nullable Long written with putLong only when present,
 * so an unscored file has no score key.
 */
internal fun serializeGoToEverythingSourceFileDetails(value: GoToEverythingSourceFileDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putObject("file") { serializePolymorphic(value.file, this, registry) }
    context.putBoolean("inExplicitContext", value.inExplicitContext)
    val score = value.score
    if (score != null) context.putLong("score", score)
}

/**
 * cloneUrls are written in list order as plain strings. An empty list gives "cloneUrls":[].
 */
internal fun serializeIdeRepositoryIdentifier(value: IdeRepositoryIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putArray("cloneUrls") { for (item in value.cloneUrls) addString(item) }
}

/**
 * review collapses to its id. issuePrefix and issueId are separate keys, each copied as held, and
 * nothing here joins them.
 */
internal fun serializeIssueCodeReviewLinkRemoved(value: IssueCodeReviewLinkRemoved, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("review", value.review.id)
    context.putString("issuePrefix", value.issuePrefix)
    context.putString("issueId", value.issueId)
}

/**
 * Every key is a plain string or an id, and all five are always written.
 */
internal fun serializeIssueCommitLinkRemoved(value: IssueCommitLinkRemoved, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.id)
    context.putString("repositoryId", value.repositoryId)
    context.putString("commitId", value.commitId)
    context.putString("issuePrefix", value.issuePrefix)
    context.putString("issueId", value.issueId)
}

/**
 * commit and commitChanges are typed objects, and commitChanges is the only optional key. The
 * project is written as its id and the remaining keys as plain strings.
 */
internal fun serializeIssueLinkedToCommit(value: IssueLinkedToCommit, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.id)
    context.putString("repositoryId", value.repositoryId)
    context.putString("repositoryName", value.repositoryName)
    context.putObject("commit") { serializePolymorphic(value.commit, this, registry) }
    val commitChanges = value.commitChanges
    if (commitChanges != null) context.putObject("commitChanges") { serializePolymorphic(commitChanges, this, registry) }
    context.putString("commitUrl", value.commitUrl)
    context.putString("issuePrefix", value.issuePrefix)
    context.putString("issueId", value.issueId)
}

/**
 * codeDiscussionId is always written, while the codeDiscussion reference adds its id only when
 * non-null, so both keys can appear together.
 */
internal fun serializeM2ChannelContentCodeDiscussion(value: M2ChannelContentCodeDiscussion, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("codeDiscussionId", value.codeDiscussionId)
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
    val codeDiscussion = value.codeDiscussion
    if (codeDiscussion != null) context.putString("codeDiscussion", codeDiscussion.id)
}

/**
 * Unlike the plain discussion content, codeDiscussion is required here and written as its id, next
 * to parent's id and messageId.
 */
internal fun serializeM2ChannelContentCodeDiscussionInReview(value: M2ChannelContentCodeDiscussionInReview, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
    context.putString("codeDiscussion", value.codeDiscussion.id)
    context.putString("parent", value.parent.id)
    context.putString("messageId", value.messageId)
}

/**
 * codeReviewDiscussion is already a string and is written as it is. notificationDefaults is nested
 * as a typed object.
 */
internal fun serializeM2ChannelContentCodeReviewDiscussion(value: M2ChannelContentCodeReviewDiscussion, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("codeReviewDiscussion", value.codeReviewDiscussion)
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
}

/**
 * Beyond codeReviewId and notificationDefaults, each of codeReview, participants,
 * pendingMessageCounter and project is an optional reference, written only as its id when present.
 */
internal fun serializeM2ChannelContentCodeReviewFeed(value: M2ChannelContentCodeReviewFeed, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("codeReviewId", value.codeReviewId)
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
    val codeReview = value.codeReview
    if (codeReview != null) context.putString("codeReview", codeReview.id)
    val participants = value.participants
    if (participants != null) context.putString("participants", participants.id)
    val pendingMessageCounter = value.pendingMessageCounter
    if (pendingMessageCounter != null) context.putString("pendingMessageCounter", pendingMessageCounter.id)
    val project = value.project
    if (project != null) context.putString("project", project.id)
}

internal fun serializeMergeRequestRecord(value: MergeRequestRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putObject("project") { serializePolymorphic(value.project, this, registry) }
    context.putString("projectId", value.projectId)
    context.putInt("number", value.number)
    context.putString("title", value.title)
    val titleUnfurls = value.titleUnfurls
    if (titleUnfurls != null) context.putArray("titleUnfurls") { for (item in titleUnfurls) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("state", value.state.name)
    val canBeReopened = value.canBeReopened
    if (canBeReopened != null) context.putBoolean("canBeReopened", canBeReopened)
    context.putLong("createdAt", value.createdAt)
    val createdBy = value.createdBy
    if (createdBy != null) context.putString("createdBy", createdBy.id)
    val timestamp = value.timestamp
    if (timestamp != null) context.putLong("timestamp", timestamp)
    val turnBased = value.turnBased
    if (turnBased != null) context.putBoolean("turnBased", turnBased)
    context.putArray("participants") { for (item in value.participants) addObject { serializePolymorphic(item, this, registry) } }
    val feedChannel = value.feedChannel
    if (feedChannel != null) context.putString("feedChannel", feedChannel.id)
    val feedChannelId = value.feedChannelId
    if (feedChannelId != null) context.putString("feedChannelId", feedChannelId)
    val descriptionFeedChannelItemId = value.descriptionFeedChannelItemId
    if (descriptionFeedChannelItemId != null) context.putString("descriptionFeedChannelItemId", descriptionFeedChannelItemId)
    // branchPairs is always written, with each pair nested as a typed object. An empty list yields
    // "branchPairs":[].
    context.putArray("branchPairs") { for (item in value.branchPairs) addObject { serializePolymorphic(item, this, registry) } }
    val projectRepos = value.projectRepos
    // projectRepos collapses to its id. The two Booleans after it are nullable and omitted when
    // null.
    if (projectRepos != null) context.putString("projectRepos", projectRepos.id)
    val safeMergeInProgress = value.safeMergeInProgress
    if (safeMergeInProgress != null) context.putBoolean("safeMergeInProgress", safeMergeInProgress)
    val hasOwnedFiles = value.hasOwnedFiles
    if (hasOwnedFiles != null) context.putBoolean("hasOwnedFiles", hasOwnedFiles)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
    context.putString("arenaId", value.arenaId)
    // externalLink is written last, after arenaId, and only when it is present.
    val externalLink = value.externalLink
    if (externalLink != null) context.putObject("externalLink") { serializePolymorphic(externalLink, this, registry) }
}

/**
 * projectRepos and issueCommitsRef collapse to ids, issueNumber is written as an Int, and
 * projectKey is a nested typed object.
 */
internal fun serializeNewMergeRequestFromIssueActionContext(value: NewMergeRequestFromIssueActionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putString("commitId", value.commitId)
    context.putInt("issueNumber", value.issueNumber)
    context.putString("projectRepos", value.projectRepos.id)
    context.putString("issueCommitsRef", value.issueCommitsRef.id)
}

/**
 * Each repository is nested as a typed object. projectId and reviewId are plain strings, so the
 * request always has all three keys.
 */
internal fun serializeOpenCodeReviewIdeRequest(value: OpenCodeReviewIdeRequest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectId", value.projectId)
    context.putArray("repositories") { for (item in value.repositories) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("reviewId", value.reviewId)
}

/**
 * repository is nested through serializePolymorphic, next to the plain projectId string.
 */
internal fun serializeOpenRepositoryIdeRequest(value: OpenRepositoryIdeRequest, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectId", value.projectId)
    context.putObject("repository") { serializePolymorphic(value.repository, this, registry) }
}

/**
 * project is optional and collapses to its id. spec is always nested as a typed object.
 */
internal fun serializeRepoCommitsSubscriptionFilter(value: RepoCommitsSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val project = value.project
    if (project != null) context.putString("project", project.id)
    context.putString("repository", value.repository)
    context.putObject("spec") { serializePolymorphic(value.spec, this, registry) }
}

/**
 * authors, committers and branchSpec are lists of strings, while pathSpec and messageRegex are
 * single strings. The regex text is copied and is not compiled or checked here.
 */
internal fun serializeRepoCommitsSubscriptionFilterSpec(value: RepoCommitsSubscriptionFilterSpec, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("authors") { for (item in value.authors) addString(item) }
    context.putArray("committers") { for (item in value.committers) addString(item) }
    context.putArray("branchSpec") { for (item in value.branchSpec) addString(item) }
    context.putString("pathSpec", value.pathSpec)
    context.putString("messageRegex", value.messageRegex)
}

internal fun serializeRepositoryFilter(value: RepositoryFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
}

/**
 * Writes only the enum name of state.
 */
internal fun serializeReviewCompletionStateChangedEvent(value: ReviewCompletionStateChangedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("state", value.state.name)
}

/**
 * projectKey is a plain string in this event, not the nested object used elsewhere.
 * descriptionEditedByProfileIds is always an array of ids, while description and commits are
 * omitted when null.
 */
internal fun serializeReviewCreatedEvent(value: ReviewCreatedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("projectKey", value.projectKey)
    context.putString("reviewId", value.reviewId)
    context.putInt("reviewNumber", value.reviewNumber)
    context.putString("reviewType", value.reviewType.name)
    val description = value.description
    if (description != null) context.putObject("description") { serializePolymorphic(description, this, registry) }
    context.putArray("descriptionEditedByProfileIds") { for (item in value.descriptionEditedByProfileIds) addString(item.id) }
    val commits = value.commits
    if (commits != null) context.putArray("commits") { for (item in commits) addObject { serializePolymorphic(item, this, registry) } }
}

/**
 * uid collapses to its id and changeType to its enum name.
 */
internal fun serializeReviewerChangedEvent(value: ReviewerChangedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("uid", value.uid.id)
    context.putString("changeType", value.changeType.name)
}

/**
 * commits here are written as id strings, unlike the typed commit objects in ReviewCreatedEvent.
 * projectKey and review are optional.
 */
internal fun serializeReviewRevisionsChangedEvent(value: ReviewRevisionsChangedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("commits") { for (item in value.commits) addString(item.id) }
    context.putString("changeType", value.changeType.name)
    val projectKey = value.projectKey
    if (projectKey != null) context.putString("projectKey", projectKey)
    val review = value.review
    if (review != null) context.putString("review", review.id)
}

/**
 * state is written by enum name. review is written as its id only when it is non-null.
 */
internal fun serializeReviewStateChangedEvent(value: ReviewStateChangedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("state", value.state.name)
    val review = value.review
    if (review != null) context.putString("review", review.id)
}

/**
 * Both titles are written as given, so an unchanged title would still produce two equal strings.
 */
internal fun serializeReviewTitleChangedEvent(value: ReviewTitleChangedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("oldTitle", value.oldTitle)
    context.putString("newTitle", value.newTitle)
}

/**
 * type is an enum written by name, and message is copied as it is.
 */
internal fun serializeSafeMergeMessage(value: SafeMergeMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("type", value.type.name)
    context.putString("message", value.message)
}

/**
 * arenaId is written first here rather than last. safeMerge is the only nested typed object and is
 * left out when null.
 */
internal fun serializeSafeMergeRecord(value: SafeMergeRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("arenaId", value.arenaId)
    context.putString("id", value.id)
    val safeMerge = value.safeMerge
    if (safeMerge != null) context.putObject("safeMerge") { serializePolymorphic(safeMerge, this, registry) }
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) context.putString("temporaryId", temporaryId)
}

/**
 * line is written as the Int it holds, and projectKey, file and snippet are each nested typed
 * objects.
 */
internal fun serializeSearchFileContentDetails(value: SearchFileContentDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putObject("file") { serializePolymorphic(value.file, this, registry) }
    context.putInt("line", value.line)
    context.putObject("snippet") { serializePolymorphic(value.snippet, this, registry) }
}

/**
 * projectKey and commit are nested as typed objects around the plain repository string.
 */
internal fun serializeSRepoCommitsWebhookEvent(value: SRepoCommitsWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putObject("commit") { serializePolymorphic(value.commit, this, registry) }
}

/**
 * changes is always nested as a typed object.
 */
internal fun serializeSRepoHeadsWebhookEvent(value: SRepoHeadsWebhookEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("projectKey") { serializePolymorphic(value.projectKey, this, registry) }
    context.putString("repository", value.repository)
    context.putObject("changes") { serializePolymorphic(value.changes, this, registry) }
}

/**
 * commitDate is required and converted to epoch millis, while authorDate gets the same conversion
 * only when present. commitMessage and committer collapse to ids, and author is a typed object.
 */
internal fun serializeUnfurlDetailsCommit(value: UnfurlDetailsCommit, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.id)
    context.putString("repository", value.repository)
    val branch = value.branch
    if (branch != null) context.putString("branch", branch)
    context.putString("commitId", value.commitId)
    context.putString("message", value.message)
    val commitMessage = value.commitMessage
    if (commitMessage != null) context.putString("commitMessage", commitMessage.id)
    context.putLong("commitDate", value.commitDate.toEpochMillis())
    val authorDate = value.authorDate
    if (authorDate != null) context.putLong("authorDate", authorDate.toEpochMillis())
    context.putObject("author") { serializePolymorphic(value.author, this, registry) }
    val committer = value.committer
    if (committer != null) context.putString("committer", committer.id)
    // isVerified and isSigned are nullable, so a missing key means null, which stays distinct from
    // a written false.
    val isVerified = value.isVerified
    if (isVerified != null) context.putBoolean("isVerified", isVerified)
    val isSigned = value.isSigned
    if (isSigned != null) context.putBoolean("isSigned", isSigned)
    val note = value.note
    if (note != null) context.putString("note", note)
}

/**
 * commitCount is written separately from the commits array, so the two are not tied together here
 * and need not match.
 */
internal fun serializeUnfurlDetailsCommitsInCodeReview(value: UnfurlDetailsCommitsInCodeReview, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("review", value.review.id)
    context.putArray("commits") { for (item in value.commits) addObject { serializePolymorphic(item, this, registry) } }
    context.putInt("commitCount", value.commitCount)
}

/**
 * Both descriptions are plain strings and always written. No diff is computed here.
 */
internal fun serializeUnfurlDetailsReviewDescriptionDiff(value: UnfurlDetailsReviewDescriptionDiff, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("oldDescription", value.oldDescription)
    context.putString("newDescription", value.newDescription)
}

/**
 * isDefault is always written, while isProtected appears only when it is non-null.
 */
internal fun serializeUnfurlDetailsRepositoryBranch(value: UnfurlDetailsRepositoryBranch, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.id)
    context.putString("repository", value.repository)
    context.putString("branch", value.branch)
    context.putBoolean("isDefault", value.isDefault)
    val isProtected = value.isProtected
    if (isProtected != null) context.putBoolean("isProtected", isProtected)
}

/**
 * Every key is required: the project as its id, three strings and the isMerge Boolean.
 */
internal fun serializeUnfurlDetailsShortCommit(value: UnfurlDetailsShortCommit, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.id)
    context.putString("repository", value.repository)
    context.putString("commitId", value.commitId)
    context.putString("message", value.message)
    context.putBoolean("isMerge", value.isMerge)
}

/**
 * review collapses to its id. newStatus is optional, and issuePrefix and issueId are written as
 * separate strings.
 */
internal fun serializeUpdateIssueStatusOnMergeRequestMerge(value: UpdateIssueStatusOnMergeRequestMerge, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("review", value.review.id)
    val newStatus = value.newStatus
    if (newStatus != null) context.putString("newStatus", newStatus)
    context.putString("issuePrefix", value.issuePrefix)
    context.putString("issueId", value.issueId)
}
