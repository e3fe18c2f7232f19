/*
 * Builds and sends the CodeReviewService requests behind the proxy. Each call builds a JSON object
 * body with the put helpers, which take the proxy so that identifiers and records are serialized
 * with its api service's registry. It then hands the body and a reply parser to one of three
 * senders: send where the result type is nullable, sendNotNull where it is not, and sendUnit where
 * no reply is read. Streaming calls go through subscribeFlux instead, which returns a parsed
 * initial value together with a channel of parsed updates. Reply parsers either read the JSON by
 * hand or resolve records by the Kotlin class's simple name.
 */
package circlet.code.api.impl

import circlet.client.api.AutoSquashPlan
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.impl.parseBatch
import circlet.client.api.impl.parseRecord
import circlet.client.api.impl.parseRecordList
import circlet.client.api.impl.parseRef
import circlet.client.api.impl.parseRefList
import circlet.client.api.impl.serializeBatchInfo
import circlet.client.api.impl.serializeProfileIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.ApprovalRule
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiffContext
import circlet.code.api.DiscussionEvent
import circlet.code.api.FileSetInReview
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.PossibleReviewer
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewListQuickFilterStats
import circlet.code.api.ReviewParticipantMatchingApprovalRules
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerParam
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SuggestedReviewers
import circlet.client.api.Attachment
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asText
import runtime.json.buildJsonObjectWrapper
import runtime.json.elements
import runtime.json.getElement

/*
 * The CodeReviewService calls that CodeReviewServiceProxy delegates to: each helper is named after
 * the remote method it calls, writes its arguments into the request body under the remote
 * parameter names (identifiers and other values as nested objects, enums by name, lists as
 * arrays), and reads the reply through the serialization registry.
 */

private const val SERVICE = "CodeReviewService"

/**
 * Accepts any ProjectIdentifier, so callers pass Id or Key forms alike; the nested object under
 * key is filled by serializeProjectIdentifier using the proxy's registry.
 */
private fun JsonBuilderContext.putProjectId(proxy: CodeReviewServiceProxy, key: String, value: ProjectIdentifier) =
    putObject(key) { serializeProjectIdentifier(value, this, proxy.apiService.registry) }

/**
 * Same shape for review identifiers: calls taking ReviewIdentifier.Id and findReviewCall's general
 * ReviewIdentifier all go through here.
 */
private fun JsonBuilderContext.putReviewId(proxy: CodeReviewServiceProxy, key: String, value: ReviewIdentifier) =
    putObject(key) { serializeReviewIdentifier(value, this, proxy.apiService.registry) }

/**
 * Nested object for a single profile; putProfiles below does the same once per array element.
 */
private fun JsonBuilderContext.putProfile(proxy: CodeReviewServiceProxy, key: String, value: ProfileIdentifier) =
    putObject(key) { serializeProfileIdentifier(value, this, proxy.apiService.registry) }

/**
 * Paging info for the calls that return or stream batches; its callers always put it under
 * batchInfo.
 */
private fun JsonBuilderContext.putBatch(proxy: CodeReviewServiceProxy, key: String, value: BatchInfo) =
    putObject(key) { serializeBatchInfo(value, this, proxy.apiService.registry) }

/**
 * An array of objects, one per profile in list order; an empty list still writes an empty array
 * rather than leaving the key out.
 */
private fun JsonBuilderContext.putProfiles(proxy: CodeReviewServiceProxy, key: String, values: List<ProfileIdentifier>) =
    putArray(key) { values.forEach { p -> addObject { serializeProfileIdentifier(p, this, proxy.apiService.registry) } } }

/** Any other value goes through the serializer that the registry holds for its class. */
private fun JsonBuilderContext.putRecord(proxy: CodeReviewServiceProxy, key: String, value: Any) =
    putObject(key) { proxy.apiService.serialize(value, this) }

/**
 * Array form of putRecord, one object per element in list order; the list is typed as Any, so
 * lists of rules, statuses, attachments or revisions all fit.
 */
private fun JsonBuilderContext.putRecords(proxy: CodeReviewServiceProxy, key: String, values: List<Any>) =
    putArray(key) { values.forEach { v -> addObject { proxy.apiService.serialize(v, this) } } }

/**
 * Plain string array; an empty list is sent as an empty array, never omitted.
 */
private fun JsonBuilderContext.putStrings(key: String, values: List<String>) =
    putArray(key) { values.forEach { addString(it) } }

/** A KOption is sent as {"hasValue": ..., "value": ...}; the value is left out when it has none. */
private fun <T> JsonBuilderContext.putOption(key: String, value: KOption<T>, write: JsonBuilderContext.(T) -> Unit) =
    putObject(key) {
        // hasValue is written even for an empty option, so the option object itself is always
        // present under key.
        putBoolean("hasValue", value.hasValue)
        val v = value.value
        // The value key appears only when hasValue is true and the value is non-null, which also
        // lets write receive a non-null T. For example, a title option holding null gives
        // {"hasValue":true} with no value key, and an empty option gives {"hasValue":false}.
        if (value.hasValue && v != null) write(v)
    }

/**
 * A null date leaves the key out of the body entirely; a set date goes as its ISO date string.
 */
private fun JsonBuilderContext.putDate(key: String, value: KotlinXDate?) {
    if (value != null) putString(key, value.toIsoDateString())
}

/**
 * Used where the declared result is nullable: T takes the nullability of the call's return type.
 */
private suspend fun <T> CodeReviewServiceProxy.send(method: String, body: JsonObjectWrapper, parser: suspend (JsonElement, CallContext) -> T): T =
    apiService.call(SERVICE, method, body, true, null, parser)

/**
 * The parser may yield T? while the caller receives a non-null T; used by every call whose
 * declared result is non-nullable.
 */
private suspend fun <T : Any> CodeReviewServiceProxy.sendNotNull(method: String, body: JsonObjectWrapper, parser: suspend (JsonElement, CallContext) -> T?): T =
    apiService.callNotNull(SERVICE, method, body, true, null, parser)

/**
 * No parser is passed, so these calls read nothing from the reply; used by the calls that only
 * change state.
 */
private suspend fun CodeReviewServiceProxy.sendUnit(method: String, body: JsonObjectWrapper) =
    apiService.call(SERVICE, method, body, true)

/**
 * Opens the flux channel before the initial call, so that no update sent right after the initial
 * reply is lost, and ties the flux to [lifetime] once the initial value is in.
 */
internal suspend fun <M, I : Any> CodeReviewServiceProxy.subscribeFlux(
    lifetime: LifetimeSource,
    method: String,
    body: JsonObjectWrapper,
    message: suspend (JsonElement, CallContext) -> M,
    initial: suspend (JsonElement, CallContext) -> I?
): InitializedChannel<M, I> {
    // The id joins the service, the method and a number from apiService.nextId, so a subscription
    // to getReviewChanges gets CodeReviewService::getReviewChanges/ followed by that number.
    val fluxId = FluxId<M>("$SERVICE::$method/" + apiService.nextId())
    // Each pushed packet is parsed with its own freshly created call context, not one shared
    // across packets.
    val channel = fluxId.openFluxChannel(apiService, lifetime) { packet ->
        val context = createCallContext(apiService)
        ParseResult(message(packet.json, context), context, null)
    }
    // The initial request goes to the flux/ variant of the service name and carries the flux id in
    // its packet meta; initial is passed to callNotNull, so the value handed back is non-null.
    val value = apiService.callNotNull("flux/$SERVICE", method, body, false, PacketMeta(fluxId.fluxId, 1), initial)
    // Only reached once the initial value has been parsed; if the initial call throws, this
    // binding is skipped.
    fluxId.bindFluxLifetime(apiService, lifetime)
    // The caller gets the channel of later updates together with the initial value.
    return InitializedChannel(channel, value)
}

// Reply parsers.

internal suspend inline fun <reified T> parseValue(json: JsonElement, context: CallContext): T =
    parseRecord(json, context, T::class.simpleName!!)

/**
 * Reified, so the record type name is T's simple name at the call site; T must be a named class,
 * or simpleName!! throws.
 */
internal suspend inline fun <reified T> parseValues(json: JsonElement, context: CallContext): List<T> =
    parseRecordList(json, context, T::class.simpleName!!)

/**
 * The reply must be a JSON array, or the cast throws; each element is read as text, keeping the
 * order.
 */
internal suspend fun parseStrings(json: JsonElement): List<String> =
    (json as JsonArray).elements().map { it.asText() }

/**
 * Each element is a serialized Pair, for example {"first":"<filter name>","second":4}, which
 * becomes that ReviewListQuickFilter paired with 4.
 */
internal suspend fun parseQuickFilterCounts(json: JsonElement): List<Pair<ReviewListQuickFilter, Int>> =
    (json as JsonArray).elements().map {
        // A filter name unknown to the enum makes valueOf throw; a missing first or second key
        // makes !! throw.
        ReviewListQuickFilter.valueOf(getElement("first", it)!!.asText()) to getElement("second", it)!!.asInt()
    }

/**
 * A batch whose items are each parsed as a PossibleReviewer record through the registry.
 */
internal suspend fun possibleReviewersParser(json: JsonElement, context: CallContext): Batch<PossibleReviewer> =
    parseBatch(json, context) { el, c -> parseValue<PossibleReviewer>(el, c) }

/**
 * A batch of member profile refs, each resolved with the TD_MemberProfile type name.
 */
internal suspend fun qualityGateReviewersReplyParser(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> =
    parseBatch(json, context) { el, c -> parseRef<TD_MemberProfile>(el, c, "TD_MemberProfile") }

/**
 * A registry-parsed list of reading states, with the call context passed through unchanged.
 */
internal suspend fun changeReadingStatesParser(json: JsonElement, context: CallContext): List<ReviewChangeReadingState> =
    parseValues(json, context)

/**
 * The reply is taken as text directly; the context is not used.
 */
internal suspend fun squashMessageParser(json: JsonElement, context: CallContext): String? = json.asText()

/**
 * Registry-parsed list of quick filter statistics.
 */
internal suspend fun quickFilterStatsParser(json: JsonElement, context: CallContext): List<ReviewListQuickFilterStats> =
    parseValues(json, context)

/**
 * Same as parseQuickFilterCounts, in the two-argument shape that the parser slots take; the
 * context is ignored.
 */
internal suspend fun quickFilterCountsParser(json: JsonElement, context: CallContext): List<Pair<ReviewListQuickFilter, Int>> =
    parseQuickFilterCounts(json)

// The calls, by remote method name.

internal suspend fun CodeReviewServiceProxy.listReviewsV2Call(
    batch: BatchInfo, project: ProjectIdentifier.Key?, state: CodeReviewStateFilter?, text: String?, author: ProfileIdentifier?,
    from: KotlinXDate?, to: KotlinXDate?, sort: ReviewSorting, reviewer: ProfileIdentifier?, type: ReviewType?,
    repository: String?, participant: ProfileIdentifier?, deployment: String?
): Batch<CodeReviewListItem> = sendNotNull("listReviewsV2", buildJsonObjectWrapper {
    // Inside the builder plain this is the JSON context, so this@listReviewsV2Call names the proxy
    // that the put helpers need. batchInfo and sort are always written; every other filter is left
    // out when null.
    putBatch(this@listReviewsV2Call, "batchInfo", batch)
    // With only project set besides the required ones, the body holds just batchInfo, project and
    // sort.
    if (project != null) putProjectId(this@listReviewsV2Call, "project", project)
    // Enum filters travel by their Kotlin enum name, here and for sort and type.
    if (state != null) putString("state", state.name)
    if (text != null) putString("text", text)
    if (author != null) putProfile(this@listReviewsV2Call, "author", author)
    // from and to go through putDate, so a null bound is simply absent from the body.
    putDate("from", from)
    putDate("to", to)
    putString("sort", sort.name)
    if (reviewer != null) putProfile(this@listReviewsV2Call, "reviewer", reviewer)
    if (type != null) putString("type", type.name)
    if (repository != null) putString("repository", repository)
    if (participant != null) putProfile(this@listReviewsV2Call, "participant", participant)
    if (deployment != null) putString("deployment", deployment)
}) { json, context -> parseBatch(json, context) { el, c -> parseValue<CodeReviewListItem>(el, c) } }

/**
 * Marks one file of a review as read or unread; the project goes as a Key identifier and the
 * review as a plain string id.
 */
internal suspend fun CodeReviewServiceProxy.updateReviewChangeReadingStateCall(
    project: ProjectIdentifier.Key, reviewId: String, repository: String, filePath: String, blobId: String?,
    isDeleted: Boolean, isRead: Boolean, markedManually: Boolean
) = sendUnit("updateReviewChangeReadingState", buildJsonObjectWrapper {
    putProjectId(this@updateReviewChangeReadingStateCall, "project", project)
    putString("reviewId", reviewId)
    putString("repository", repository)
    putString("filePath", filePath)
    // Only blobId is optional; the three boolean flags are always sent.
    if (blobId != null) putString("blobId", blobId)
    putBoolean("isDeleted", isDeleted)
    putBoolean("isRead", isRead)
    putBoolean("markedManually", markedManually)
})

/**
 * Creates a review over the given revisions; the reply is a ref to the new record, resolved with
 * the CommitSetReviewRecord type name.
 */
internal suspend fun CodeReviewServiceProxy.createCommitSetReviewCall(
    project: ProjectIdentifier.Key, repository: String, revisions: List<String>, title: String?,
    authorProfileIds: List<ProfileIdentifier>?, files: FileSetInReview?
): Ref<CommitSetReviewRecord> = sendNotNull("createCommitSetReview", buildJsonObjectWrapper {
    putProjectId(this@createCommitSetReviewCall, "project", project)
    putString("repository", repository)
    // revisions always go as a string array, even when the list is empty.
    putStrings("revisions", revisions)
    if (title != null) putString("title", title)
    // Authors are sent as an array of profile objects only when the list is given.
    if (authorProfileIds != null) putProfiles(this@createCommitSetReviewCall, "authorProfileIds", authorProfileIds)
    // The file set, when given, is written by the registry serializer through putRecord.
    if (files != null) putRecord(this@createCommitSetReviewCall, "files", files)
}) { json, context -> parseRef<CommitSetReviewRecord>(json, context, "CommitSetReviewRecord") }

/**
 * The three suggested-edit calls send the project id and the discussion id; accepting one also
 * sends the commit message.
 */
internal suspend fun CodeReviewServiceProxy.reopenSuggestedEditCall(project: ProjectIdentifier.Id, discussionId: String) =
    sendUnit("reopenSuggestedEdit", buildJsonObjectWrapper {
        putProjectId(this@reopenSuggestedEditCall, "project", project)
        putString("discussionId", discussionId)
    })

internal suspend fun CodeReviewServiceProxy.rejectSuggestedEditCall(project: ProjectIdentifier.Id, discussionId: String) =
    sendUnit("rejectSuggestedEdit", buildJsonObjectWrapper {
        putProjectId(this@rejectSuggestedEditCall, "project", project)
        putString("discussionId", discussionId)
    })

internal suspend fun CodeReviewServiceProxy.acceptSuggestedEditCall(project: ProjectIdentifier.Id, discussionId: String, commitMessage: String) =
    sendUnit("acceptSuggestedEdit", buildJsonObjectWrapper {
        putProjectId(this@acceptSuggestedEditCall, "project", project)
        putString("discussionId", discussionId)
        putString("commitMessage", commitMessage)
    })

/**
 * Flux of merge requests created on the given branches: the initial reply is a list of refs and
 * each later message a single ref.
 */
internal suspend fun CodeReviewServiceProxy.subscribeMergeRequestCreatedCall(
    lifetime: LifetimeSource, project: ProjectIdentifier.Key, repository: String, branches: List<String>
): InitializedChannel<Ref<MergeRequestRecord>, List<Ref<MergeRequestRecord>>> = subscribeFlux(lifetime, "subscribeMergeRequestCreated",
    buildJsonObjectWrapper {
        putProjectId(this@subscribeMergeRequestCreatedCall, "project", project)
        putString("repository", repository)
        putStrings("branches", branches)
    },
    { json, context -> parseRef<MergeRequestRecord>(json, context, "MergeRequestRecord") },
    { json, context -> parseRefList<MergeRequestRecord>(json, context, "MergeRequestRecord") })

/**
 * Rules go through the registry serializer and users as profile objects; the reply is parsed as a
 * list of ReviewParticipantMatchingApprovalRules records.
 */
internal suspend fun CodeReviewServiceProxy.getMatchingApprovalRulesCall(
    project: ProjectIdentifier.Id, repositoryName: String, rules: List<ApprovalRule>, users: List<ProfileIdentifier>
): List<ReviewParticipantMatchingApprovalRules> = sendNotNull("getMatchingApprovalRules", buildJsonObjectWrapper {
    putProjectId(this@getMatchingApprovalRulesCall, "project", project)
    putString("repositoryName", repositoryName)
    putRecords(this@getMatchingApprovalRulesCall, "rules", rules)
    putProfiles(this@getMatchingApprovalRulesCall, "users", users)
}) { json, context -> parseValues<ReviewParticipantMatchingApprovalRules>(json, context) }

/**
 * Settings of one branch, named by project id, repository and branch as plain strings.
 */
internal suspend fun CodeReviewServiceProxy.getProtectedBranchSettingsCall(project: ProjectIdentifier.Id, repository: String, branch: String): ProtectedBranchSettings =
    sendNotNull("getProtectedBranchSettings", buildJsonObjectWrapper {
        putProjectId(this@getProtectedBranchSettingsCall, "project", project)
        putString("repository", repository)
        putString("branch", branch)
    }) { json, context -> parseValue<ProtectedBranchSettings>(json, context) }

/**
 * Merges a merge request; both modes travel by enum name and the linked issue statuses go under
 * targetStatusesForLinkedIssues, a different key from the parameter name.
 */
internal suspend fun CodeReviewServiceProxy.mergeMergeRequestCall(
    project: ProjectIdentifier.Key, mergeRequestId: ReviewIdentifier.Id, deleteSourceBranch: Boolean, mergeMode: GitMergeMode,
    squash: GitSquashMode, squashedCommitMessage: String?, targetStatuses: List<TargetStatusForLinkedIssue>
): GitMergeResult = sendNotNull("mergeMergeRequest", buildJsonObjectWrapper {
    putProjectId(this@mergeMergeRequestCall, "project", project)
    putReviewId(this@mergeMergeRequestCall, "mergeRequestId", mergeRequestId)
    putBoolean("deleteSourceBranch", deleteSourceBranch)
    putString("mergeMode", mergeMode.name)
    putString("squash", squash.name)
    // The squashed commit message is omitted when null; deleteSourceBranch is always sent.
    if (squashedCommitMessage != null) putString("squashedCommitMessage", squashedCommitMessage)
    putRecords(this@mergeMergeRequestCall, "targetStatusesForLinkedIssues", targetStatuses)
}) { json, context -> parseValue<GitMergeResult>(json, context) }

/**
 * Same body as mergeMergeRequestCall, with rebaseMode in place of mergeMode and a GitRebaseResult
 * reply.
 */
internal suspend fun CodeReviewServiceProxy.rebaseMergeRequestCall(
    project: ProjectIdentifier.Key, mergeRequestId: ReviewIdentifier.Id, deleteSourceBranch: Boolean, rebaseMode: GitRebaseMode,
    squash: GitSquashMode, squashedCommitMessage: String?, targetStatuses: List<TargetStatusForLinkedIssue>
): GitRebaseResult = sendNotNull("rebaseMergeRequest", buildJsonObjectWrapper {
    putProjectId(this@rebaseMergeRequestCall, "project", project)
    putReviewId(this@rebaseMergeRequestCall, "mergeRequestId", mergeRequestId)
    putBoolean("deleteSourceBranch", deleteSourceBranch)
    putString("rebaseMode", rebaseMode.name)
    putString("squash", squash.name)
    if (squashedCommitMessage != null) putString("squashedCommitMessage", squashedCommitMessage)
    putRecords(this@rebaseMergeRequestCall, "targetStatusesForLinkedIssues", targetStatuses)
}) { json, context -> parseValue<GitRebaseResult>(json, context) }

/**
 * Starts a safe merge as a flux: the initial reply and every later message are both parsed as
 * SafeMergeMessage.
 */
internal suspend fun CodeReviewServiceProxy.startSafeMergeRequestCall(
    lifetime: LifetimeSource, project: ProjectIdentifier, mergeRequestId: ReviewIdentifier.Id, mergeOptions: MergeSelectOptions
): InitializedChannel<SafeMergeMessage, SafeMergeMessage> = subscribeFlux(lifetime, "startSafeMergeRequest",
    buildJsonObjectWrapper {
        putProjectId(this@startSafeMergeRequestCall, "project", project)
        putReviewId(this@startSafeMergeRequestCall, "mergeRequestId", mergeRequestId)
        // The merge options are written by the registry serializer.
        putRecord(this@startSafeMergeRequestCall, "mergeOptions", mergeOptions)
    },
    { json, context -> parseValue<SafeMergeMessage>(json, context) },
    { json, context -> parseValue<SafeMergeMessage>(json, context) })

/**
 * Stopping is also a flux with SafeMergeMessage for both the initial reply and updates; it takes a
 * Key project and sends no options.
 */
internal suspend fun CodeReviewServiceProxy.stopSafeMergeRequestCall(
    lifetime: LifetimeSource, project: ProjectIdentifier.Key, mergeRequestId: ReviewIdentifier.Id
): InitializedChannel<SafeMergeMessage, SafeMergeMessage> = subscribeFlux(lifetime, "stopSafeMergeRequest",
    buildJsonObjectWrapper {
        putProjectId(this@stopSafeMergeRequestCall, "project", project)
        putReviewId(this@stopSafeMergeRequestCall, "mergeRequestId", mergeRequestId)
    },
    { json, context -> parseValue<SafeMergeMessage>(json, context) },
    { json, context -> parseValue<SafeMergeMessage>(json, context) })

/**
 * The declared result is nullable, so this call goes through send.
 */
internal suspend fun CodeReviewServiceProxy.getUnreadReviewDiscussionsCall(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id): CodeReviewParticipantRecord? =
    send("getUnreadReviewDiscussions", buildJsonObjectWrapper {
        putProjectId(this@getUnreadReviewDiscussionsCall, "project", project)
        putReviewId(this@getUnreadReviewDiscussionsCall, "reviewId", reviewId)
    }) { json, context -> parseValue<CodeReviewParticipantRecord>(json, context) }

/**
 * The role goes under myRole by its enum name; the reply is a batch of
 * MeCodeReviewParticipantRecord refs.
 */
internal suspend fun CodeReviewServiceProxy.listMyReviewParticipationsCall(role: CodeReviewParticipantRole, batch: BatchInfo): Batch<Ref<MeCodeReviewParticipantRecord>> =
    sendNotNull("listMyReviewParticipations", buildJsonObjectWrapper {
        putString("myRole", role.name)
        putBatch(this@listMyReviewParticipationsCall, "batchInfo", batch)
    }) { json, context -> parseBatch(json, context) { el, c -> parseRef<MeCodeReviewParticipantRecord>(el, c, "MeCodeReviewParticipantRecord") } }

/**
 * Each editable field is sent as an option object via putOption; only fields whose option holds a
 * non-null value carry a value key, so a state option holding a state gives
 * {"hasValue":true,"value":<its enum name>}.
 */
internal suspend fun CodeReviewServiceProxy.editReviewCall(
    project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, title: KOption<String?>, description: KOption<String?>,
    reviewers: KOption<List<ReviewerParam>>, authors: KOption<List<ReviewAuthorParam>>, targetHead: KOption<String>, state: KOption<CodeReviewState>
) = sendUnit("editReview", buildJsonObjectWrapper {
    putProjectId(this@editReviewCall, "project", project)
    putReviewId(this@editReviewCall, "reviewId", reviewId)
    putOption("title", title) { putString("value", it) }
    putOption("description", description) { putString("value", it) }
    // Reviewers use their own serializer with the registry, while authors are reduced to objects
    // holding just profileId.
    putOption("reviewers", reviewers) { r -> putArray("value") { r.forEach { addObject { serializeReviewerParam(it, this, apiService.registry) } } } }
    putOption("authors", authors) { a -> putArray("value") { a.forEach { addObject { putString("profileId", it.profileId) } } } }
    putOption("targetHead", targetHead) { putString("value", it) }
    putOption("state", state) { putString("value", it.name) }
})

internal suspend fun CodeReviewServiceProxy.toggleReviewUnboundDiscussionResolutionCall(
    project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, discussionId: String, resolved: Boolean?
) = sendUnit("toggleReviewUnboundDiscussionResolution", buildJsonObjectWrapper {
    // This call names its keys projectIdentifier and reviewIdentifier instead of project and
    // reviewId.
    putProjectId(this@toggleReviewUnboundDiscussionResolutionCall, "projectIdentifier", project)
    putReviewId(this@toggleReviewUnboundDiscussionResolutionCall, "reviewIdentifier", reviewId)
    putString("discussionId", discussionId)
    // resolved is left out when null.
    if (resolved != null) putBoolean("resolved", resolved)
})

/** Finds a review by any of its identifiers; null when the project has no such review. */
internal suspend fun CodeReviewServiceProxy.findReviewCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier): Ref<CodeReviewRecord>? =
    send("findReview", buildJsonObjectWrapper {
        // Any ReviewIdentifier form is written here through putReviewId, not only the Id form.
        putProjectId(this@findReviewCall, "project", project)
        putReviewId(this@findReviewCall, "reviewId", reviewId)
    }) { json, context -> parseRef<CodeReviewRecord>(json, context, "CodeReviewRecord") }

/**
 * The reply is parsed as a non-null AutoSquashPlan record.
 */
internal suspend fun CodeReviewServiceProxy.autoSquashMergeRequestPreviewCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): AutoSquashPlan =
    sendNotNull("autoSquashMergeRequestPreview", buildJsonObjectWrapper {
        putProjectId(this@autoSquashMergeRequestPreviewCall, "project", project)
        putReviewId(this@autoSquashMergeRequestPreviewCall, "reviewId", reviewId)
    }) { json, context -> parseValue<AutoSquashPlan>(json, context) }

/**
 * No project is sent; forever is left out when null.
 */
internal suspend fun CodeReviewServiceProxy.acceptChangesCall(reviewId: String, forever: Boolean?) =
    sendUnit("acceptChanges", buildJsonObjectWrapper {
        putString("reviewId", reviewId)
        if (forever != null) putBoolean("forever", forever)
    })

/** The calls that send nothing but the review id, as a plain string. */
internal suspend fun CodeReviewServiceProxy.reviewIdCall(method: String, reviewId: String) =
    sendUnit(method, buildJsonObjectWrapper { putString("reviewId", reviewId) })

/**
 * The reply is read as a boolean directly, with no registry lookup.
 */
internal suspend fun CodeReviewServiceProxy.isReviewMarkedAsReadCall(reviewId: String): Boolean =
    sendNotNull("isReviewMarkedAsRead", buildJsonObjectWrapper { putString("reviewId", reviewId) }) { json, _ -> json.asBoolean() }

/**
 * Both keys are always sent; the review is a plain string id.
 */
internal suspend fun CodeReviewServiceProxy.updateReviewSubscriptionCall(reviewId: String, subscribed: Boolean) =
    sendUnit("updateReviewSubscription", buildJsonObjectWrapper {
        putString("reviewId", reviewId)
        putBoolean("subscribed", subscribed)
    })

/**
 * Labels come back as a string array; the declared result is nullable, so send is used.
 */
internal suspend fun CodeReviewServiceProxy.getReviewLabelsCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<String>? =
    send("getReviewLabels", buildJsonObjectWrapper {
        putProjectId(this@getReviewLabelsCall, "project", project)
        putReviewId(this@getReviewLabelsCall, "reviewId", reviewId)
    }) { json, _ -> parseStrings(json) }

/**
 * Same body as getReviewLabelsCall, but the result is non-nullable, so sendNotNull is used.
 */
internal suspend fun CodeReviewServiceProxy.getBranchesInReviewCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<String> =
    sendNotNull("getBranchesInReview", buildJsonObjectWrapper {
        putProjectId(this@getBranchesInReviewCall, "project", project)
        putReviewId(this@getBranchesInReviewCall, "reviewId", reviewId)
    }) { json, _ -> parseStrings(json) }

/**
 * added is always sent, an empty list as an empty array, while removed appears only when given;
 * the review is a plain string id here.
 */
internal suspend fun CodeReviewServiceProxy.updateReviewLabelsCall(project: ProjectIdentifier.Id, reviewId: String, added: List<String>, removed: List<String>?) =
    sendUnit("updateReviewLabels", buildJsonObjectWrapper {
        putProjectId(this@updateReviewLabelsCall, "project", project)
        putString("reviewId", reviewId)
        putStrings("added", added)
        if (removed != null) putStrings("removed", removed)
    })

/**
 * The reply is parsed as a list of RevisionsInReview records.
 */
internal suspend fun CodeReviewServiceProxy.getReviewCommitsCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<RevisionsInReview> =
    sendNotNull("getReviewCommits", buildJsonObjectWrapper {
        putProjectId(this@getReviewCommitsCall, "project", project)
        putReviewId(this@getReviewCommitsCall, "reviewId", reviewId)
    }) { json, context -> parseValues<RevisionsInReview>(json, context) }

/**
 * Committers come back as member profile refs, resolved with the TD_MemberProfile type name.
 */
internal suspend fun CodeReviewServiceProxy.getReviewCommittersCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<Ref<TD_MemberProfile>> =
    sendNotNull("getReviewCommitters", buildJsonObjectWrapper {
        putProjectId(this@getReviewCommittersCall, "project", project)
        putReviewId(this@getReviewCommittersCall, "reviewId", reviewId)
    }) { json, context -> parseRefList<TD_MemberProfile>(json, context, "TD_MemberProfile") }

/**
 * Issue ids go as strings; external issues, when given, go as registry-serialized objects under
 * externalIssueIds.
 */
internal suspend fun CodeReviewServiceProxy.linkIssuesCall(project: ProjectIdentifier.Id, reviewId: String, issueIds: List<String>, externalIssues: List<ExternalIssueIdIn>?) =
    sendUnit("linkIssues", buildJsonObjectWrapper {
        putProjectId(this@linkIssuesCall, "project", project)
        putString("reviewId", reviewId)
        putStrings("issueIds", issueIds)
        if (externalIssues != null) putRecords(this@linkIssuesCall, "externalIssueIds", externalIssues)
    })

/**
 * Uses the projectIdentifier and reviewIdentifier key names, as the resolution toggle does; the
 * result may be null.
 */
internal suspend fun CodeReviewServiceProxy.createReviewUnboundDiscussionCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, itemId: String): Ref<CodeDiscussionRecord>? =
    send("createReviewUnboundDiscussion", buildJsonObjectWrapper {
        putProjectId(this@createReviewUnboundDiscussionCall, "projectIdentifier", project)
        putReviewId(this@createReviewUnboundDiscussionCall, "reviewIdentifier", reviewId)
        putString("itemId", itemId)
    }) { json, context -> parseRef<CodeDiscussionRecord>(json, context, "CodeDiscussionRecord") }

/**
 * Discussion-only call: no project or review is sent, just the discussion id and the flag.
 */
internal suspend fun CodeReviewServiceProxy.resolveCodeDiscussionCall(discussionId: String, resolved: Boolean) =
    sendUnit("resolveCodeDiscussion", buildJsonObjectWrapper {
        putString("discussionId", discussionId)
        putBoolean("resolved", resolved)
    })

/**
 * Same body shape as resolveCodeDiscussionCall, with resolvable in place of resolved.
 */
internal suspend fun CodeReviewServiceProxy.toggleCodeDiscussionResolvabilityCall(discussionId: String, resolvable: Boolean) =
    sendUnit("toggleCodeDiscussionResolvability", buildJsonObjectWrapper {
        putString("discussionId", discussionId)
        putBoolean("resolvable", resolvable)
    })

/**
 * The new state travels by its enum name.
 */
internal suspend fun CodeReviewServiceProxy.editReviewStateCall(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, state: CodeReviewState) =
    sendUnit("editReviewState", buildJsonObjectWrapper {
        putProjectId(this@editReviewStateCall, "project", project)
        putReviewId(this@editReviewStateCall, "reviewId", reviewId)
        putString("state", state.name)
    })

internal suspend fun CodeReviewServiceProxy.getSuggestedReviewersCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<Ref<TD_MemberProfile>> =
    sendNotNull("getSuggestedReviewers", buildJsonObjectWrapper {
        putProjectId(this@getSuggestedReviewersCall, "project", project)
        putReviewId(this@getSuggestedReviewersCall, "reviewId", reviewId)
    }) { json, context -> parseRefList<TD_MemberProfile>(json, context, "TD_MemberProfile") }

/**
 * The role goes by enum name; isCodeOwner is left out when null.
 */
internal suspend fun CodeReviewServiceProxy.addReviewParticipantCall(
    project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, user: ProfileIdentifier, role: CodeReviewParticipantRole, isCodeOwner: Boolean?
) = sendUnit("addReviewParticipant", buildJsonObjectWrapper {
    putProjectId(this@addReviewParticipantCall, "project", project)
    putReviewId(this@addReviewParticipantCall, "reviewId", reviewId)
    putProfile(this@addReviewParticipantCall, "user", user)
    putString("role", role.name)
    if (isCodeOwner != null) putBoolean("isCodeOwner", isCodeOwner)
})

/**
 * Same body as addReviewParticipantCall minus isCodeOwner, and it accepts any ProjectIdentifier
 * form.
 */
internal suspend fun CodeReviewServiceProxy.removeReviewParticipantCall(
    project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, user: ProfileIdentifier, role: CodeReviewParticipantRole
) = sendUnit("removeReviewParticipant", buildJsonObjectWrapper {
    putProjectId(this@removeReviewParticipantCall, "project", project)
    putReviewId(this@removeReviewParticipantCall, "reviewId", reviewId)
    putProfile(this@removeReviewParticipantCall, "user", user)
    putString("role", role.name)
})

/**
 * Accepts any ProjectIdentifier and any ReviewIdentifier form; the result may be null.
 */
internal suspend fun CodeReviewServiceProxy.getMergeRequestStatusV2Call(project: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestStatus? =
    send("getMergeRequestStatusV2", buildJsonObjectWrapper {
        putProjectId(this@getMergeRequestStatusV2Call, "project", project)
        putReviewId(this@getMergeRequestStatusV2Call, "reviewId", reviewId)
    }) { json, context -> parseValue<MergeRequestStatus>(json, context) }

/**
 * Flux whose initial reply is a list of propagated discussions and whose later messages are
 * discussion events; both branch refs are always sent.
 */
internal suspend fun CodeReviewServiceProxy.getMergeRequestCodeDiscussionsLiveCall(
    lifetime: LifetimeSource, batch: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, sourceBranchRef: String, targetBranchRef: String
): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = subscribeFlux(lifetime, "getMergeRequestCodeDiscussionsLive",
    buildJsonObjectWrapper {
        putBatch(this@getMergeRequestCodeDiscussionsLiveCall, "batchInfo", batch)
        putProjectId(this@getMergeRequestCodeDiscussionsLiveCall, "project", project)
        putReviewId(this@getMergeRequestCodeDiscussionsLiveCall, "reviewId", reviewId)
        putString("sourceBranchRef", sourceBranchRef)
        putString("targetBranchRef", targetBranchRef)
    },
    { json, context -> parseValue<DiscussionEvent>(json, context) },
    { json, context -> parseValues<PropagatedCodeDiscussion>(json, context) })

/**
 * No project is sent; the review is named only by reviewId.
 */
internal suspend fun CodeReviewServiceProxy.createDiscussionCall(
    anchor: CodeDiscussionAnchor, endAnchor: CodeDiscussionAnchor?, text: String, attachments: List<Attachment>?, diffContext: DiffContext?,
    pending: Boolean, reviewId: ReviewIdentifier.Id, suggestedEdit: CodeDiscussionSuggestedEditRequest?
): Ref<CodeDiscussionRecord> = sendNotNull("createDiscussion", buildJsonObjectWrapper {
    // Anchors use their own serializer with the registry rather than putRecord.
    putObject("anchor") { serializeCodeDiscussionAnchor(anchor, this, apiService.registry) }
    if (endAnchor != null) putObject("endAnchor") { serializeCodeDiscussionAnchor(endAnchor, this, apiService.registry) }
    putString("text", text)
    if (attachments != null) putRecords(this@createDiscussionCall, "attachments", attachments)
    // Inside diffContext, right is always written and left only when present.
    if (diffContext != null) putObject("diffContext") {
        diffContext.left?.let { putObject("left") { serializeDiffSide(it, this) } }
        putObject("right") { serializeDiffSide(diffContext.right, this) }
    }
    putBoolean("pending", pending)
    putReviewId(this@createDiscussionCall, "reviewId", reviewId)
    // A suggested edit, when given, goes through the registry serializer.
    if (suggestedEdit != null) putRecord(this@createDiscussionCall, "suggestedEdit", suggestedEdit)
}) { json, context -> parseRef<CodeDiscussionRecord>(json, context, "CodeDiscussionRecord") }

/**
 * sourceBranch is left out when null; targetBranches is always sent as an array.
 */
internal suspend fun CodeReviewServiceProxy.getOpenMergeRequestsCall(project: ProjectIdentifier.Id, repository: String, sourceBranch: String?, targetBranches: List<String>): List<Ref<MergeRequestRecord>> =
    sendNotNull("getOpenMergeRequests", buildJsonObjectWrapper {
        putProjectId(this@getOpenMergeRequestsCall, "project", project)
        putString("repository", repository)
        if (sourceBranch != null) putString("sourceBranch", sourceBranch)
        putStrings("targetBranches", targetBranches)
    }) { json, context -> parseRefList<MergeRequestRecord>(json, context, "MergeRequestRecord") }

/**
 * All four keys are always sent, the branches as plain strings.
 */
internal suspend fun CodeReviewServiceProxy.getSuggestedReviewersForMergeRequestCall(project: ProjectIdentifier.Id, repository: String, sourceBranch: String, targetBranch: String): SuggestedReviewers =
    sendNotNull("getSuggestedReviewersForMergeRequest", buildJsonObjectWrapper {
        putProjectId(this@getSuggestedReviewersForMergeRequestCall, "project", project)
        putString("repository", repository)
        putString("sourceBranch", sourceBranch)
        putString("targetBranch", targetBranch)
    }) { json, context -> parseValue<SuggestedReviewers>(json, context) }

/**
 * The merge request goes as a plain string id; externalIssueIds is sent only when given.
 */
internal suspend fun CodeReviewServiceProxy.getAutoUpdateTargetIssueStatusIdsCall(project: ProjectIdentifier.Id, mergeRequestId: String, issueIds: List<String>, externalIssueIds: List<String>?): List<TargetStatusForLinkedIssue> =
    sendNotNull("getAutoUpdateTargetIssueStatusIds", buildJsonObjectWrapper {
        putProjectId(this@getAutoUpdateTargetIssueStatusIdsCall, "project", project)
        putString("mergeRequestId", mergeRequestId)
        putStrings("issueIds", issueIds)
        if (externalIssueIds != null) putStrings("externalIssueIds", externalIssueIds)
    }) { json, context -> parseValues<TargetStatusForLinkedIssue>(json, context) }

/**
 * Both arrays are always written, an empty list as an empty array.
 */
internal suspend fun CodeReviewServiceProxy.addReviewParticipantsCall(project: ProjectIdentifier.Key, reviewId: ReviewIdentifier.Id, reviewers: List<ProfileIdentifier>, authors: List<ProfileIdentifier>) =
    sendUnit("addReviewParticipants", buildJsonObjectWrapper {
        putProjectId(this@addReviewParticipantsCall, "project", project)
        putReviewId(this@addReviewParticipantsCall, "reviewId", reviewId)
        putProfiles(this@addReviewParticipantsCall, "reviewers", reviewers)
        putProfiles(this@addReviewParticipantsCall, "authors", authors)
    })

/**
 * Flux whose initial reply is a changes batch with anchors and whose later messages are discussion
 * events.
 */
internal suspend fun CodeReviewServiceProxy.getReviewChangesCall(
    lifetime: LifetimeSource, batch: BatchInfo, project: ProjectIdentifier.Key, reviewId: String, revisions: List<ReviewCommitIn>, onlyChangesForMyReview: Boolean?
): InitializedChannel<DiscussionEvent, ChangeInReviewBatchWithAnchors> = subscribeFlux(lifetime, "getReviewChanges",
    buildJsonObjectWrapper {
        putBatch(this@getReviewChangesCall, "batchInfo", batch)
        putProjectId(this@getReviewChangesCall, "project", project)
        putString("reviewId", reviewId)
        // Each revision is written by writeReviewCommitIn, while removeRevisionsFromReviewCall
        // sends the same type through putRecords.
        putArray("revisions") { revisions.forEach { r -> addObject { writeReviewCommitIn(r, this, apiService.registry) } } }
        if (onlyChangesForMyReview != null) putBoolean("onlyChangesForMyReview", onlyChangesForMyReview)
    },
    { json, context -> parseValue<DiscussionEvent>(json, context) },
    { json, context -> parseValue<ChangeInReviewBatchWithAnchors>(json, context) })

/**
 * With both dates null the body is an empty object; the reply is read as one int.
 */
internal suspend fun CodeReviewServiceProxy.getMyReviewCountsCall(from: KotlinXDate?, to: KotlinXDate?): Int =
    sendNotNull("getMyReviewCounts", buildJsonObjectWrapper {
        putDate("from", from)
        putDate("to", to)
    }) { json, _ -> json.asInt() }

internal suspend fun CodeReviewServiceProxy.getDiscussionsInReviewCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<TargetStatusForLinkedIssue>? =
    send("getDiscussionsInReview", buildJsonObjectWrapper {
        putProjectId(this@getDiscussionsInReviewCall, "project", project)
        putReviewId(this@getDiscussionsInReviewCall, "reviewId", reviewId)
    }) { json, context -> parseValues<TargetStatusForLinkedIssue>(json, context) }

/**
 * The result may be null; it is parsed as a FileSetInReview record.
 */
internal suspend fun CodeReviewServiceProxy.getFileSetInReviewCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): FileSetInReview? =
    send("getFileSetInReview", buildJsonObjectWrapper {
        putProjectId(this@getFileSetInReviewCall, "project", project)
        putReviewId(this@getFileSetInReviewCall, "reviewId", reviewId)
    }) { json, context -> parseValue<FileSetInReview>(json, context) }

/**
 * sourceBranchHead is left out when null; targetBranchHead is always sent.
 */
internal suspend fun CodeReviewServiceProxy.getQualityGateV2Call(project: ProjectIdentifier.Id, repositoryName: String, sourceBranchHead: String?, targetBranchHead: String): MergeRequestQualityGateSettings? =
    send("getQualityGateV2", buildJsonObjectWrapper {
        putProjectId(this@getQualityGateV2Call, "project", project)
        putString("repositoryName", repositoryName)
        if (sourceBranchHead != null) putString("sourceBranchHead", sourceBranchHead)
        putString("targetBranchHead", targetBranchHead)
    }) { json, context -> parseValue<MergeRequestQualityGateSettings>(json, context) }

/**
 * Revisions here go through the registry serializer via putRecords, one object each.
 */
internal suspend fun CodeReviewServiceProxy.removeRevisionsFromReviewCall(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, revisions: List<ReviewCommitIn>) =
    sendUnit("removeRevisionsFromReview", buildJsonObjectWrapper {
        putProjectId(this@removeRevisionsFromReviewCall, "project", project)
        putReviewId(this@removeRevisionsFromReviewCall, "reviewId", reviewId)
        putRecords(this@removeRevisionsFromReviewCall, "revisions", revisions)
    })
