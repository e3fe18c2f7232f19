package circlet.code.api.impl

import circlet.client.api.AutoSquashPlan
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
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.DiffContext
import circlet.code.api.DiscussionEvent
import circlet.code.api.FileSetInReview
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestStatus
import circlet.code.api.PossibleReviewer
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.ReviewChangeReadingState
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewListQuickFilterStats
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.code.api.SuggestedReviewers
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client-side implementation of CodeReviewService: every override runs its request inside
 * decorator.decorate, so any behaviour the decorator adds applies to all calls uniformly. Most
 * methods delegate to a per-method *Call helper; the remaining ones build the JSON request body
 * inline.
 */
internal class CodeReviewServiceProxy(__service: ApiService, __decorator: CodeReviewServiceApiDecorators) : CodeReviewService {
    @JvmField
    val apiService: ApiService = __service

    @JvmField
    val decorator: ApiDecorator = __decorator

    init {
        // Registers the service name with the transport together with a fixed hash string at
        // construction, before any call can be made through this proxy. The hash must be passed
        // exactly as written; this proxy never reads or derives it.
        __service.transport.registerService("CodeReviewService", "53507f4f69f0f94c761a3a42c6092d7b30170939")
    }


    /**
     * The helper takes arguments in a different order from this signature (deleteSourceBranch and
     * squashCommitMessage first), so a positional mix-up would compile when neighbouring types
     * match. Check each argument by name when editing.
     */
    override suspend fun mergeReview(targetProjectKey: ProjectIdentifier.Key, mergeRequestId: ReviewIdentifier.Id, deleteSourceBranch: Boolean, mergeMode: GitMergeMode, mergeSquashMode: GitSquashMode, squashCommitMessage: String?, withStatuses: kotlin.collections.ArrayList<circlet.client.api.MergeRequestStatusValue>): GitMergeResult? = decorator.decorate { mergeMergeRequestCall(deleteSourceBranch, squashCommitMessage, targetProjectKey, mergeRequestId, mergeMode, mergeSquashMode, withStatuses) }


    /**
     * Delegates to getDiscussionsInReviewCall even though the method checks mergeability. The
     * helper name does not match this method, so look up what that helper sends before changing
     * either side.
     */
    override suspend fun isReviewMergeable(targetProjectKey: ProjectIdentifier.Id, mergeRequestId: ReviewIdentifier.Id): kotlin.collections.List<circlet.client.api.MergeRequestStatusValue>? = decorator.decorate { getDiscussionsInReviewCall(targetProjectKey, mergeRequestId) }


    /**
     * Returns an InitializedChannel built by startSafeMergeRequestCall; the lifetime is passed
     * through so the subscription ends when the caller's lifetime ends.
     */
    override suspend fun subscribeMergeOptions(lifetime: LifetimeSource, targetProjectKey: ProjectIdentifier, mergeRequestId: ReviewIdentifier.Id, selectedOptions: MergeSelectOptions): InitializedChannel<circlet.code.api.MergeOptionsEvent, circlet.code.api.IMergeOptions?>? = decorator.decorate { startSafeMergeRequestCall(lifetime, targetProjectKey, mergeRequestId, selectedOptions) }


    override suspend fun rebaseReview(targetProjectKey: ProjectIdentifier.Key, mergeRequestId: ReviewIdentifier.Id, deleteSourceBranch: Boolean, mergeMode: GitRebaseMode, squashMode: GitSquashMode, squashCommitMessage: String?, withStatuses: kotlin.collections.List<circlet.client.api.MergeRequestStatusValue>): GitRebaseResult? = decorator.decorate { rebaseMergeRequestCall(deleteSourceBranch, squashCommitMessage, targetProjectKey, mergeRequestId, mergeMode, squashMode, withStatuses) }


    override suspend fun autoSquashMergeRequestPreview(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): AutoSquashPlan? = decorator.decorate { autoSquashMergeRequestPreviewCall(projectId, reviewId) }


    /**
     * The helper receives content and mergeRequestId last, after the optional fields, so the
     * argument order differs from the parameter order here.
     */
    override suspend fun createDiscussion(content: CodeDiscussionAnchor, originalContent: CodeDiscussionAnchor?, title: String, labels: kotlin.collections.List<String>?, repositoryContext: DiffContext?, createReviewThread: Boolean, mergeRequestId: ReviewIdentifier.Id, createRequest: CodeDiscussionSuggestedEditRequest?): Ref<circlet.code.api.CodeDiscussionRecord>? = decorator.decorate { createDiscussionCall(originalContent, title, labels, repositoryContext, createReviewThread, createRequest, content, mergeRequestId) }


    override suspend fun createReviewUnboundDiscussion(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, title: String): Ref<circlet.code.api.CodeDiscussionRecord>? = decorator.decorate { createReviewUnboundDiscussionCall(title, projectId, reviewId) }


    override suspend fun addReviewParticipant(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, user: ProfileIdentifier.Id, role: CodeReviewParticipantRole, reopenPlan: Boolean?) = decorator.decorate { addReviewParticipantCall(reopenPlan, projectId, reviewId, user, role) }


    override suspend fun removeReviewParticipant(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, user: ProfileIdentifier.Id, role: CodeReviewParticipantRole) = decorator.decorate { removeReviewParticipantCall(project, reviewId, user, role) }


    override suspend fun getSuggestedReviewersForMergeRequest(projectId: ProjectIdentifier.Id, sourceBranch: String, targetRepository: String, targetBranch: String): SuggestedReviewers? = decorator.decorate { getSuggestedReviewersForMergeRequestCall(sourceBranch, targetRepository, targetBranch, projectId) }


    /**
     * The helper receives batchInput and sorting last, after all the optional filters. Any null
     * filter is passed through unchanged, and this proxy leaves it to the helper to decide whether
     * a null filter is sent.
     */
    override suspend fun findReviews(batchInput: BatchInfo, projectKey: ProjectIdentifier.Key?, filter: CodeReviewStateFilter?, milestoneName: String?, person: ProfileIdentifier?, reviewedSince: KotlinXDate?, updated: KotlinXDate?, sorting: ReviewSorting, createdBy: ProfileIdentifier?, reviewType: ReviewType?, text: String?, assignedTo: ProfileIdentifier?, labels: String?): Batch<circlet.code.api.MergeRequestRecord>? = decorator.decorate { listReviewsV2Call(projectKey, filter, milestoneName, person, reviewedSince, updated, createdBy, reviewType, text, assignedTo, labels, batchInput, sorting) }


    /**
     * Builds the request inline. The nested values project, batchInfo and the optional
     * mergeRequestId are each written into their own ObjectNode and attached through the context's
     * setter. sourceBranchHead and mergeRequestId are added only when non-null, so null means the
     * key is absent rather than a JSON null. The wire method name is
     * getPossibleReviewersForMergeRequestV2, not the Kotlin method name.
     */
    override suspend fun findPossibleReviewers(projectId: ProjectIdentifier, repository: String, targetHead: String, batchInfo: BatchInfo, term: String, sourceHead: String?, mergeRequestId: ReviewIdentifier?): Batch<PossibleReviewer>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.value("project")
        val projectNode = ObjectNode(projectContext.factory)
        // Passes apiService.registry to the nested writer, so identifier serialization depends on
        // this service's registry rather than on a global one.
        writeProjectIdentifier(projectId, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
        projectContext.setter(projectNode)
        context.put("repository", repository)
        context.put("targetBranchHead", targetHead)
        val batchContext = context.value("batchInfo")
        val batchNode = ObjectNode(batchContext.factory)
        writeBatchInfo(batchInfo, JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper), apiService.registry)
        batchContext.setter(batchNode)
        context.put("term", term)
        if (sourceHead != null) {
            context.put("sourceBranchHead", sourceHead)
        }
        if (mergeRequestId != null) {
            val reviewContext = context.value("mergeRequestId")
            val reviewNode = ObjectNode(reviewContext.factory)
            writeReviewIdentifier(mergeRequestId, JsonBuilderContext(reviewNode, reviewContext.factory, reviewContext.mapper), apiService.registry)
            reviewContext.setter(reviewNode)
        }
        // The fourth argument is true here and in the other inline call/send requests, but false
        // in the callFlux requests. Keep each request's flag as it is when copying a request
        // builder between the two kinds.
        apiService.call("CodeReviewService", "getPossibleReviewersForMergeRequestV2", JsonObjectWrapper(node), true, possibleReviewersParser())
    }


    override suspend fun getFileSet(projectKey: ProjectIdentifier.Id, setId: ReviewIdentifier.Id): FileSetInReview? = decorator.decorate { getFileSetInReviewCall(projectKey, setId) }


    /**
     * Sends only {"reviewId": reviewId} as a plain string. No project identifier is written,
     * unlike most review calls here.
     */
    override suspend fun getReviewChangeReadingStates(reviewId: String): kotlin.collections.List<ReviewChangeReadingState>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("reviewId", reviewId)
        apiService.call("CodeReviewService", "getReviewChangeReadingStates", JsonObjectWrapper(node), true, changeReadingStatesParser())
    }


    override suspend fun getProtectedBranchSettings(projectId: ProjectIdentifier.Id, repositoryName: String, branch: String): ProtectedBranchSettings? = decorator.decorate { getProtectedBranchSettingsCall(repositoryName, branch, projectId) }


    /**
     * Opens a live subscription in a fixed order: request body, flux id, channel, initial call,
     * and then lifetime binding. The channel is opened before callFlux, so updates can be received
     * from the moment the initial request goes out. If filters is null, the "filters" key is
     * omitted entirely; an empty list sends an empty array.
     */
    override suspend fun subscribeReviewCounts(lifetime: LifetimeSource, projectIdentifier: ProjectIdentifier?, filters: kotlin.collections.List<ReviewListQuickFilter>?): InitializedChannel<kotlin.collections.List<Pair<ReviewListQuickFilter, Int>>, kotlin.collections.List<Pair<ReviewListQuickFilter, Int>>>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        if (projectIdentifier != null) {
            val projectContext = context.value("project")
            val projectNode = ObjectNode(projectContext.factory)
            writeProjectIdentifier(projectIdentifier, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
            projectContext.setter(projectNode)
        }
        if (filters != null) {
            val filtersNode = ArrayNode(context.factory)
            // The array node is attached to the parent before it is filled. Because the node is
            // held by reference, items added afterwards through filtersContext still end up in the
            // request.
            context.node.replace("filters", filtersNode)
            val filtersContext = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
            for (filter in filters) {
                // Writes each filter by its enum name. Renaming a ReviewListQuickFilter constant
                // changes what goes on the wire.
                filtersContext.item().string(filter.name)
            }
        }
        // The flux id is the qualified method path plus a counter from apiService.nextFluxId(),
        // for example "CodeReviewService::getReviewCountsLive/7". This keeps concurrent
        // subscriptions to the same method apart.
        val fluxId = FluxId<kotlin.collections.List<Pair<ReviewListQuickFilter, Int>>>("CodeReviewService::getReviewCountsLive/" + apiService.nextFluxId())
        val channel = openFluxChannel(fluxId, apiService, lifetime, reviewCountsChannel(this@CodeReviewServiceProxy))
        // PacketMeta carries the same fluxId.value used for the channel, so the initial response
        // and later updates match the same subscription. The route is prefixed with "flux/".
        val initial = apiService.callFlux("flux/CodeReviewService", "getReviewCountsLive", JsonObjectWrapper(node), false, PacketMeta(fluxId.value, 1), reviewCountsInitial())
        // Binding happens only after the initial call returns. If callFlux throws, the lifetime is
        // not bound to this fluxId.
        bindFluxLifetime(fluxId, apiService, lifetime)
        InitializedChannel(channel, initial)
    }


    /**
     * Calls getSuggestedReviewersCall despite the method name getReviewInfo. The result type is a
     * list of PossibleReviewer.
     */
    override suspend fun getReviewInfo(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): kotlin.collections.List<PossibleReviewer>? = decorator.decorate { getSuggestedReviewersCall(projectId, reviewId) }


    /**
     * Delegates to getUnreadReviewDiscussionsCall while returning review revisions. The helper
     * name and the result do not match, so confirm what it sends before editing.
     */
    override suspend fun getReviewRevisions(projectKey: ProjectIdentifier, reviewId: ReviewIdentifier.Id): kotlin.collections.List<circlet.code.api.CodeReviewRecordRevision>? = decorator.decorate { getUnreadReviewDiscussionsCall(projectKey, reviewId) }


    /**
     * Returns a non-null Int, unlike most methods here, whose results are nullable.
     */
    override suspend fun getMyReviewCounts(sinceTS: KotlinXDate?, untilTS: KotlinXDate?): Int = decorator.decorate { getMyReviewCountsCall(sinceTS, untilTS) }


    override suspend fun listMyReviewParticipations(role: CodeReviewParticipantRole, batch: BatchInfo): Batch<Ref<MeCodeReviewParticipantRecord>>? = decorator.decorate { listMyReviewParticipationsCall(role, batch) }


    /**
     * A subscription method that delegates to stopSafeMergeRequestCall and returns an untyped
     * InitializedChannel<*, *>. Callers must cast the event and initial types themselves.
     */
    override suspend fun subscribeReview(lifetime: LifetimeSource, projectKey: ProjectIdentifier.Key, reviewId: ReviewIdentifier.Id): InitializedChannel<*, *>? = decorator.decorate { stopSafeMergeRequestCall(lifetime, projectKey, reviewId) }


    /**
     * Delegates to getMatchingApprovalRulesCall and returns approval rules, although the method
     * name describes updating branches.
     */
    override suspend fun updateReviewBranches(projectId: ProjectIdentifier.Id, reviewId: String, sourceBranch: kotlin.collections.ArrayList<String>, targetBranch: kotlin.collections.ArrayList<String>): kotlin.collections.List<ApprovalRule>? = decorator.decorate { getMatchingApprovalRulesCall(projectId, reviewId, sourceBranch, targetBranch) }


    /**
     * Each KOption field is passed through as given, so the helper can tell an unset field apart
     * from one explicitly set.
     */
    override suspend fun editReview(targetProjectKey: ProjectIdentifier, mergeRequestId: ReviewIdentifier.Id, title: KOption<String>, description: KOption<String>, labels: KOption<kotlin.collections.ArrayList<String>>, state: KOption<MergeRequestStatus>, deleteSourceBranchOnMerge: KOption<Boolean>, allowMaintainersToPushToSourceBranch: KOption<Boolean>) = decorator.decorate { editReviewCall(targetProjectKey, mergeRequestId, title, description, labels, state, deleteSourceBranchOnMerge, allowMaintainersToPushToSourceBranch) }


    override suspend fun editReviewState(targetProjectKey: ProjectIdentifier, mergeRequestId: ReviewIdentifier.Id, state: CodeReviewState) = decorator.decorate { editReviewStateCall(targetProjectKey, mergeRequestId, state) }


    override suspend fun acceptChanges(mergeRequestId: String, enabled: Boolean?) = decorator.decorate { acceptChangesCall(mergeRequestId, enabled) }


    /**
     * Uses send rather than call, so no response is parsed and the method returns whatever send
     * returns. The review id is sent as a plain string under "reviewId".
     */
    override suspend fun resumeReview(mergeRequestId: String) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("reviewId", mergeRequestId)
        apiService.send("CodeReviewService", "resumeReview", JsonObjectWrapper(node), true)
    }


    /**
     * Same request shape as resumeReview; only the wire method name differs.
     */
    override suspend fun waitAuthorReply(mergeRequestId: String) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("reviewId", mergeRequestId)
        apiService.send("CodeReviewService", "waitAuthorReply", JsonObjectWrapper(node), true)
    }


    override suspend fun getReviewCommits(projectIdentifier: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): kotlin.collections.List<circlet.client.api.mc.ContextFreePacketVmOfMcCommitInfo>? = decorator.decorate { getReviewCommitsCall(projectIdentifier, reviewId) }


    override suspend fun getReviewCommitters(projectIdentifier: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): kotlin.collections.List<circlet.code.api.CodeReviewCommitter>? = decorator.decorate { getReviewCommittersCall(projectIdentifier, reviewId) }


    override suspend fun getReviewChanges(lifetime: LifetimeSource, batch: BatchInfo, projectId: ProjectIdentifier.Key, repoName: String, refs: kotlin.collections.List<String>, tryLoadIfNotCached: Boolean?): InitializedChannel<*, *>? = decorator.decorate { getReviewChangesCall(lifetime, repoName, tryLoadIfNotCached, batch, projectId, refs) }


    override suspend fun createCommitSetReview(projectId: ProjectIdentifier.Key, repository: String, commits: kotlin.collections.List<String>, title: String?, reviewers: kotlin.collections.List<ProfileIdentifier>?, fileSet: FileSetInReview?): Ref<circlet.code.api.MergeRequestRecord>? = decorator.decorate { createCommitSetReviewCall(repository, title, reviewers, fileSet, projectId, commits) }


    override suspend fun getReviewByNumber(projectId: ProjectIdentifier.Id, mergeRequestId: ReviewIdentifier.Number): Ref<circlet.code.api.MergeRequestRecord>? = decorator.decorate { findReviewCall(projectId, mergeRequestId) }


    /**
     * Delegates to linkIssuesCall while adding labels. Note that labels is passed before toAdd,
     * which is the reverse of the parameter order.
     */
    override suspend fun addReviewLabels(projectIdentifier: ProjectIdentifier.Id, id: String, toAdd: kotlin.collections.ArrayList<String>, labels: kotlin.collections.List<String>?) = decorator.decorate { linkIssuesCall(projectIdentifier, id, labels, toAdd) }


    override suspend fun resolveCodeDiscussion(discussionId: String, resolved: Boolean) = decorator.decorate { resolveCodeDiscussionCall(discussionId, resolved) }


    /**
     * Always passes false as the second helper argument; callers cannot choose that value through
     * this method.
     */
    override suspend fun toggleCodeDiscussionResolvability(discussionRecordId: String) = decorator.decorate { toggleCodeDiscussionResolvabilityCall(discussionRecordId, false) }


    override suspend fun reopenSuggestedEdit(projectId: ProjectIdentifier.Id, id: String) = decorator.decorate { reopenSuggestedEditCall(id, projectId) }


    override suspend fun rejectSuggestedEdit(projectId: ProjectIdentifier.Id, id: String) = decorator.decorate { rejectSuggestedEditCall(id, projectId) }


    /**
     * Serializes the rule under the key "approvedBy" and the query under "term". The key names
     * differ from the parameter names, so renaming the parameters does not change the wire format.
     */
    override suspend fun getQualityGateReviewers(projectId: ProjectIdentifier, rule: ApprovalRule, query: String, batch: BatchInfo): Batch<Ref<TD_MemberProfile>>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.value("project")
        val projectNode = ObjectNode(projectContext.factory)
        writeProjectIdentifier(projectId, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
        projectContext.setter(projectNode)
        val ruleContext = context.value("approvedBy")
        val ruleNode = ObjectNode(ruleContext.factory)
        writeApprovalRule(rule, JsonBuilderContext(ruleNode, ruleContext.factory, ruleContext.mapper), apiService.registry)
        ruleContext.setter(ruleNode)
        context.put("term", query)
        val batchContext = context.value("batchInfo")
        val batchNode = ObjectNode(batchContext.factory)
        writeBatchInfo(batch, JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper), apiService.registry)
        batchContext.setter(batchNode)
        apiService.call("CodeReviewService", "getQualityGateReviewers", JsonObjectWrapper(node), true, qualityGateReviewersParser())
    }


    override suspend fun acceptSuggestedEdit(projectId: ProjectIdentifier.Id, discussionId: String, commitMessage: String) = decorator.decorate { acceptSuggestedEditCall(discussionId, commitMessage, projectId) }


    override suspend fun getMergeRequestCodeDiscussionsLive(lifetime: LifetimeSource, batch: BatchInfo, projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, repository: String, revision: String): InitializedChannel<*, *>? = decorator.decorate { getMergeRequestCodeDiscussionsLiveCall(lifetime, repository, revision, batch, projectId, reviewId) }


    override suspend fun toggleReviewUnboundDiscussionResolution(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, discussionId: String, resolved: Boolean?) = decorator.decorate { toggleReviewUnboundDiscussionResolutionCall(discussionId, resolved, projectId, reviewId) }


    override suspend fun addReviewParticipants(projectKey: ProjectIdentifier.Key, reviewId: ReviewIdentifier.Id, reviewers: kotlin.collections.ArrayList<ProfileIdentifier>, watchers: kotlin.collections.List<ProfileIdentifier>) = decorator.decorate { addReviewParticipantsCall(projectKey, reviewId, reviewers, watchers) }


    override suspend fun subscribeMergeRequestCreated(lifetime: LifetimeSource, projectKey: ProjectIdentifier.Key, repository: String, branches: kotlin.collections.List<String>): InitializedChannel<*, *>? = decorator.decorate { subscribeMergeRequestCreatedCall(lifetime, repository, projectKey, branches) }


    override suspend fun updateReviewChangeReadingState(projectKey: ProjectIdentifier.Key, reviewId: String, repository: String, revision: String, path: String?, read: Boolean, wasRead: Boolean, all: Boolean) = decorator.decorate { updateReviewChangeReadingStateCall(reviewId, repository, revision, path, read, wasRead, all, projectKey) }


    /**
     * The booleans are written with putBoolean(value, key), where the value comes before the key.
     * This is the reverse of put(key, value) above.
     */
    override suspend fun changeAuthorState(reviewId: String, theirTurn: Boolean, submitPendingMessages: Boolean) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("reviewId", reviewId)
        context.putBoolean(theirTurn, "theirTurn")
        context.putBoolean(submitPendingMessages, "submitPendingMessages")
        apiService.send("CodeReviewService", "changeAuthorState", JsonObjectWrapper(node), true)
    }


    /**
     * Fails early through requireApiFlag when the FilterReviewChangesOwnedByMe flag is
     * unavailable, before any request is built or any channel is opened. The rest follows the same
     * open-channel, initial-call, bind-lifetime order as the other live subscriptions.
     */
    override suspend fun getMergeRequestFilesV2(lifetime: LifetimeSource, batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier, onlyChangesForMyReview: Boolean): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors>? = decorator.decorate {
        requireApiFlag(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val batchContext = context.value("batchInfo")
        val batchNode = ObjectNode(batchContext.factory)
        writeBatchInfo(batchInfo, JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper), apiService.registry)
        batchContext.setter(batchNode)
        val projectContext = context.value("project")
        val projectNode = ObjectNode(projectContext.factory)
        writeProjectIdentifier(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
        projectContext.setter(projectNode)
        val reviewContext = context.value("reviewId")
        val reviewNode = ObjectNode(reviewContext.factory)
        writeReviewIdentifier(reviewId, JsonBuilderContext(reviewNode, reviewContext.factory, reviewContext.mapper), apiService.registry)
        reviewContext.setter(reviewNode)
        // Always written, including when false, so the key is never absent from this request.
        context.putBoolean(onlyChangesForMyReview, "onlyChangesForMyReview")
        val fluxId = FluxId<DiscussionEvent>("CodeReviewService::getMergeRequestFilesV2/" + apiService.nextFluxId())
        val channel = openFluxChannel(fluxId, apiService, lifetime, mergeRequestFilesChannel(this@CodeReviewServiceProxy))
        val initial = apiService.callFlux("flux/CodeReviewService", "getMergeRequestFilesV2", JsonObjectWrapper(node), false, PacketMeta(fluxId.value, 1), mergeRequestFilesInitial())
        bindFluxLifetime(fluxId, apiService, lifetime)
        InitializedChannel(channel, initial)
    }


    override suspend fun getMergeRequestStatusV2(project: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestStatus? = decorator.decorate { getMergeRequestStatusV2Call(project, reviewId) }


    /**
     * Unlike subscribeReviewCounts, filters is non-null here, so "filters" is always sent, as an
     * empty array when the list is empty. The project is omitted when null.
     */
    override suspend fun getReviewStatsLive(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: kotlin.collections.List<ReviewListQuickFilter>): InitializedChannel<kotlin.collections.List<ReviewListQuickFilterStats>, kotlin.collections.List<ReviewListQuickFilterStats>>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        if (project != null) {
            val projectContext = context.value("project")
            val projectNode = ObjectNode(projectContext.factory)
            writeProjectIdentifier(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
            projectContext.setter(projectNode)
        }
        val filtersNode = ArrayNode(context.factory)
        context.node.replace("filters", filtersNode)
        val filtersContext = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
        for (filter in filters) {
            filtersContext.item().string(filter.name)
        }
        val fluxId = FluxId<kotlin.collections.List<ReviewListQuickFilterStats>>("CodeReviewService::getReviewStatsLive/" + apiService.nextFluxId())
        val channel = openFluxChannel(fluxId, apiService, lifetime, reviewStatsChannel(this@CodeReviewServiceProxy))
        val initial = apiService.callFlux("flux/CodeReviewService", "getReviewStatsLive", JsonObjectWrapper(node), false, PacketMeta(fluxId.value, 1), reviewStatsInitial())
        bindFluxLifetime(fluxId, apiService, lifetime)
        InitializedChannel(channel, initial)
    }


    override suspend fun removeRevisionsFromReview(projectId: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, revisions: kotlin.collections.ArrayList<String>) = decorator.decorate { removeRevisionsFromReviewCall(projectId, reviewId, revisions) }


    /**
     * The id is sent under "mergeRequestId", not "reviewId" as in the other string-id requests
     * above.
     */
    override suspend fun suggestMergeRequestSquashMessage(mergeRequestId: String): String? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("mergeRequestId", mergeRequestId)
        apiService.call("CodeReviewService", "suggestMergeRequestSquashMessage", JsonObjectWrapper(node), true, squashMessageParser())
    }


    override suspend fun getOpenMergeRequests(projectId: ProjectIdentifier.Id, repository: String, sourceBranch: String?, targetBranches: kotlin.collections.List<String>): kotlin.collections.List<Ref<circlet.code.api.MergeRequestRecord>>? = decorator.decorate { getOpenMergeRequestsCall(repository, sourceBranch, projectId, targetBranches) }


    override suspend fun getQualityGateV2(projectId: ProjectIdentifier.Id, repository: String, sourceBranch: String?, targetBranch: String): MergeRequestQualityGateSettings? = decorator.decorate { getQualityGateV2Call(repository, sourceBranch, targetBranch, projectId) }


    /**
     * statusIds is passed before issueIds, the reverse of the parameter order. A null statusIds is
     * passed through unchanged to the helper.
     */
    override suspend fun getAutoUpdateTargetIssueStatusIds(projectId: ProjectIdentifier.Id, reviewId: String, issueIds: kotlin.collections.List<String>, statusIds: kotlin.collections.ArrayList<String>?): kotlin.collections.List<String>? = decorator.decorate { getAutoUpdateTargetIssueStatusIdsCall(projectId, reviewId, statusIds, issueIds) }


}
