/*
 * Maps code review operations onto remote CodeReviewService requests made through one ApiService.
 * When a body is built inline, a nested value goes into its own ObjectNode through a child
 * JsonBuilderContext, and that node is then handed to the setter returned by context.value(key).
 * The finished node is wrapped in JsonObjectWrapper and passed to apiService.call,
 * apiService.callNotNull or subscribeFlux. Subscription methods take a LifetimeSource and return
 * an InitializedChannel, and they pass one parser per type argument. The only state is the
 * apiService and decorator fields, both fixed at construction, and registration in init comes
 * before any request.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.impl.serializeBatchInfo
import circlet.client.api.Attachment
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.code.api.CodeReviewListItem
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ReviewAuthorParam
import circlet.code.api.ReviewParticipantMatchingApprovalRules
import circlet.code.api.ReviewerParam
import circlet.code.api.ReviewCommitIn
import circlet.code.api.RevisionsInReview
import circlet.code.api.SafeMergeMessage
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
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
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
 * methods delegate to a *Call helper named after the remote method (CodeReviewServiceProxyCalls.kt);
 * the remaining ones build the JSON request body inline.
 */
class CodeReviewServiceProxy(__service: ApiService, __decorator: CodeReviewServiceApiDecorators) : CodeReviewService {
    /**
     * Exposed as a plain JVM field with no getter; the inline request builders read registry,
     * serialize and the call methods from it.
     */
    @JvmField
    val apiService: ApiService = __service

    /**
     * Held as the general ApiDecorator type even though the constructor takes
     * CodeReviewServiceApiDecorators; every override routes its body through decorate on this
     * field.
     */
    @JvmField
    val decorator: ApiDecorator = __decorator

    /**
     * Runs once per proxy at construction, so the transport knows the service name before the
     * first request is made.
     */
    init {
        // The second argument is passed to the transport as a fixed string and is not interpreted
        // anywhere in this class.
        __service.transport.registerService("CodeReviewService", "53507f4f69f0f94c761a3a42c6092d7b30170939")
    }


    /**
     * Forwards all thirteen parameters to listReviewsV2Call in declaration order; only batch and
     * sorting are non-null, so every other filter may be absent.
     */
    override suspend fun findReviews(batch: BatchInfo, projectKey: ProjectIdentifier.Key?, stateFilter: CodeReviewStateFilter?, query: String?, author: ProfileIdentifier?, createdAfter: KotlinXDate?, createdBefore: KotlinXDate?, sorting: ReviewSorting, reviewer: ProfileIdentifier?, reviewType: ReviewType?, sourceBranch: String?, participant: ProfileIdentifier?, targetBranch: String?): Batch<CodeReviewListItem> = decorator.decorate { listReviewsV2Call(batch, projectKey, stateFilter, query, author, createdAfter, createdBefore, sorting, reviewer, reviewType, sourceBranch, participant, targetBranch) }


    /**
     * The return type is inferred from updateReviewChangeReadingStateCall; blobId is the only
     * nullable argument, and the three booleans are forwarded as given.
     */
    override suspend fun createReviewWithOptions(projectId: ProjectIdentifier.Key, reviewId: String, repository: String, filePath: String, blobId: String?, isDeleted: Boolean, isRead: Boolean, markedManually: Boolean) = decorator.decorate { updateReviewChangeReadingStateCall(projectId, reviewId, repository, filePath, blobId, isDeleted, isRead, markedManually) }


    /**
     * Returns a Ref to the new commit-set review produced by createCommitSetReviewCall; reviewers
     * and fileSet may be null.
     */
    override suspend fun createReview(projectId: ProjectIdentifier.Key, repository: String, revisions: List<String>, title: String?, reviewers: List<ProfileIdentifier>?, fileSet: FileSetInReview?): Ref<CommitSetReviewRecord> = decorator.decorate { createCommitSetReviewCall(projectId, repository, revisions, title, reviewers, fileSet) }


    /**
     * Builds the body inline with up to seven keys: project, repository, targetBranchHead,
     * batchInfo and term are always present, while sourceBranchHead and mergeRequestId are added
     * only for non-null arguments.
     */
    override suspend fun findPossibleReviewers(project: ProjectIdentifier, repository: String, targetBranch: String, batch: BatchInfo, query: String, sourceBranch: String?, review: ReviewIdentifier?): Batch<PossibleReviewer> = decorator.decorate {
        // In Jackson, false means decimal values are normalized rather than kept with their exact
        // scale; this body holds no decimals, but the same factory style is used throughout.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // context.value returns a child slot with its own factory, mapper and setter; the nested
        // node must be fully serialized before the setter receives it.
        val projectContext = context.value("project")
        val projectNode = ObjectNode(projectContext.factory)
        serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
        projectContext.setter(projectNode)
        context.put("repository", repository)
        // The targetBranch parameter is sent under the key targetBranchHead, so the wire key
        // differs from the parameter name.
        context.put("targetBranchHead", targetBranch)
        val batchContext = context.value("batchInfo")
        val batchNode = ObjectNode(batchContext.factory)
        serializeBatchInfo(batch, JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper), apiService.registry)
        batchContext.setter(batchNode)
        // query is non-null and is always sent, so an empty search string goes out as an empty
        // term rather than being left out.
        context.put("term", query)
        // When sourceBranch is null the key is left out entirely rather than sent as JSON null.
        if (sourceBranch != null) {
            context.put("sourceBranchHead", sourceBranch)
        }
        if (review != null) {
            // The review identifier is written as a nested object through
            // serializeReviewIdentifier, not as a plain string.
            val reviewContext = context.value("mergeRequestId")
            val reviewNode = ObjectNode(reviewContext.factory)
            serializeReviewIdentifier(review, JsonBuilderContext(reviewNode, reviewContext.factory, reviewContext.mapper), apiService.registry)
            reviewContext.setter(reviewNode)
        }
        // The fourth argument is true here and in the other inline call/send requests, but false
        // in the flux requests. Keep each request's flag as it is when copying a request
        // builder between the two kinds.
        apiService.callNotNull("CodeReviewService", "getPossibleReviewersForMergeRequestV2", JsonObjectWrapper(node), true, null, ::possibleReviewersParser)
    }


    /**
     * Sends four keys, none optional: project, approvedBy, term and batchInfo, in that build
     * order.
     */
    override suspend fun findApprovers(project: ProjectIdentifier, rule: ApprovalRule, query: String, batch: BatchInfo): Batch<Ref<TD_MemberProfile>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.value("project")
        val projectNode = ObjectNode(projectContext.factory)
        serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
        projectContext.setter(projectNode)
        // The approval rule is sent under approvedBy and serialized through the generic
        // apiService.serialize rather than a dedicated serializer function.
        val ruleContext = context.value("approvedBy")
        val ruleNode = ObjectNode(ruleContext.factory)
        apiService.serialize(rule, JsonBuilderContext(ruleNode, ruleContext.factory, ruleContext.mapper))
        ruleContext.setter(ruleNode)
        context.put("term", query)
        val batchContext = context.value("batchInfo")
        val batchNode = ObjectNode(batchContext.factory)
        serializeBatchInfo(batch, JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper), apiService.registry)
        batchContext.setter(batchNode)
        // The reply is turned into a batch of member profile refs by
        // qualityGateReviewersReplyParser.
        apiService.callNotNull("CodeReviewService", "getQualityGateReviewers", JsonObjectWrapper(node), true, null, ::qualityGateReviewersReplyParser)
    }


    /**
     * Forwards to reopenSuggestedEditCall with the project id and discussion id unchanged.
     */
    override suspend fun createReviewForBranch(project: ProjectIdentifier.Id, discussionId: String) = decorator.decorate { reopenSuggestedEditCall(project, discussionId) }


    /**
     * Forwards to rejectSuggestedEditCall with the same two arguments as createReviewForBranch.
     */
    override suspend fun getReviewBranchInfo(project: ProjectIdentifier.Id, discussionId: String) = decorator.decorate { rejectSuggestedEditCall(project, discussionId) }


    /**
     * Unlike subscribeReviewCounts, filters is non-null here, so the filters array is always
     * present; an empty list sends an empty array.
     */
    override suspend fun subscribeQuickFilterStats(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): InitializedChannel<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        if (project != null) {
            val projectContext = context.value("project")
            val projectNode = ObjectNode(projectContext.factory)
            serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
            projectContext.setter(projectNode)
        }
        // The array is attached with replace before it is filled; Jackson stores the node itself,
        // so items added afterwards still appear in the body.
        val filtersNode = ArrayNode(context.factory)
        context.node.replace("filters", filtersNode)
        val filtersContext = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
        for (filter in filters) {
            // Each filter is written as the string from its name property, so renaming a filter
            // changes what is sent.
            filtersContext.item().string(filter.name)
        }
        // Both channel type arguments are List<ReviewListQuickFilterStats>, so the same parser
        // serves both parser positions.
        subscribeFlux(lifetime, "getReviewStatsLive", JsonObjectWrapper(node), ::quickFilterStatsParser, ::quickFilterStatsParser)
    }


    /**
     * Opens a live subscription: the channel is opened before the initial call, so updates can be
     * received from the moment the initial request goes out. If filters is null, the "filters"
     * key is omitted entirely; an empty list sends an empty array.
     */
    override suspend fun subscribeReviewCounts(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>?): InitializedChannel<List<Pair<ReviewListQuickFilter, Int>>, List<Pair<ReviewListQuickFilter, Int>>> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        if (project != null) {
            val projectContext = context.value("project")
            val projectNode = ObjectNode(projectContext.factory)
            serializeProjectIdentifier(project, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
            projectContext.setter(projectNode)
        }
        if (filters != null) {
            // Same attach-then-fill order as in subscribeQuickFilterStats; the replace call must
            // stay ahead of the loop only in the sense that both operate on the same array
            // instance.
            val filtersNode = ArrayNode(context.factory)
            context.node.replace("filters", filtersNode)
            val filtersContext = JsonArrayBuilderContext(filtersNode, context.factory, context.mapper)
            for (filter in filters) {
                filtersContext.item().string(filter.name)
            }
        }
        // The flux id is the qualified method path plus a counter from the api service, for
        // example "CodeReviewService::getReviewCountsLive/7". This keeps concurrent subscriptions
        // to the same method apart.
        subscribeFlux(lifetime, "getReviewCountsLive", JsonObjectWrapper(node), ::quickFilterCountsParser, ::quickFilterCountsParser)
    }


    /**
     * The lifetime goes to subscribeMergeRequestCreatedCall; the channel carries single merge
     * request refs as updates and a list of them as the initial value.
     */
    override suspend fun subscribeReviewSearch(lifetime: LifetimeSource, project: ProjectIdentifier.Key, repository: String, branches: List<String>): InitializedChannel<Ref<MergeRequestRecord>, List<Ref<MergeRequestRecord>>> = decorator.decorate { subscribeMergeRequestCreatedCall(lifetime, project, repository, branches) }


    /**
     * Forwards to getMatchingApprovalRulesCall and returns one
     * ReviewParticipantMatchingApprovalRules entry per item in the reply list.
     */
    override suspend fun updateReviewBranches(project: ProjectIdentifier.Id, repositoryName: String, rules: List<ApprovalRule>, users: List<ProfileIdentifier>): List<ReviewParticipantMatchingApprovalRules> = decorator.decorate { getMatchingApprovalRulesCall(project, repositoryName, rules, users) }


    /**
     * Forwards to getProtectedBranchSettingsCall; projectKey is typed as ProjectIdentifier.Id
     * despite its name.
     */
    override suspend fun setReviewTargetBranch(projectKey: ProjectIdentifier.Id, repository: String, branch: String): ProtectedBranchSettings = decorator.decorate { getProtectedBranchSettingsCall(projectKey, repository, branch) }


    /**
     * Forwards to acceptSuggestedEditCall, with the commit message as the third argument.
     */
    override suspend fun createReviewBranch(projectKey: ProjectIdentifier.Id, discussionId: String, commitMessage: String) = decorator.decorate { acceptSuggestedEditCall(projectKey, discussionId, commitMessage) }


    /**
     * commitMessage may be null; statuses and both mode values are forwarded unchanged to
     * mergeMergeRequestCall.
     */
    override suspend fun mergeReview(project: ProjectIdentifier.Key, review: ReviewIdentifier.Id, deleteSourceBranch: Boolean, gitMergeMode: GitMergeMode, squashMode: GitSquashMode, commitMessage: String?, statuses: List<TargetStatusForLinkedIssue>): GitMergeResult = decorator.decorate { mergeMergeRequestCall(project, review, deleteSourceBranch, gitMergeMode, squashMode, commitMessage, statuses) }


    /**
     * The lifetime is passed through so the safe-merge subscription ends when the caller's
     * lifetime ends.
     */
    override suspend fun subscribeMergeOptions(lifetime: LifetimeSource, project: ProjectIdentifier, review: ReviewIdentifier.Id, mergeRequestOptions: MergeSelectOptions): InitializedChannel<SafeMergeMessage, SafeMergeMessage> = decorator.decorate { startSafeMergeRequestCall(lifetime, project, review, mergeRequestOptions) }


    /**
     * Mirrors mergeReview's parameter order, with GitRebaseMode in place of GitMergeMode, and
     * returns a GitRebaseResult.
     */
    override suspend fun rebaseMergeRequest(project: ProjectIdentifier.Key, review: ReviewIdentifier.Id, deleteSourceBranch: Boolean, gitRebaseMode: GitRebaseMode, squashMode: GitSquashMode, commitMessage: String?, statuses: List<TargetStatusForLinkedIssue>): GitRebaseResult = decorator.decorate { rebaseMergeRequestCall(project, review, deleteSourceBranch, gitRebaseMode, squashMode, commitMessage, statuses) }


    /**
     * Result is nullable and comes from getUnreadReviewDiscussionsCall with the project and review
     * id as given.
     */
    override suspend fun getMyReviewParticipant(projectKey: ProjectIdentifier, reviewId: ReviewIdentifier.Id): CodeReviewParticipantRecord? = decorator.decorate { getUnreadReviewDiscussionsCall(projectKey, reviewId) }


    /**
     * Forwards to listMyReviewParticipationsCall; the role filters the records and batch pages
     * them.
     */
    override suspend fun getMyParticipantRecords(role: CodeReviewParticipantRole, batch: BatchInfo): Batch<Ref<MeCodeReviewParticipantRecord>> = decorator.decorate { listMyReviewParticipationsCall(role, batch) }


    /**
     * Each KOption field is passed through as given, so an unset field stays apart from one
     * explicitly set.
     */
    override suspend fun updateReviewOptions(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, title: KOption<String?>, description: KOption<String?>, reviewers: KOption<List<ReviewerParam>>, authors: KOption<List<ReviewAuthorParam>>, targetHead: KOption<String>, state: KOption<CodeReviewState>) = decorator.decorate { editReviewCall(project, reviewId, title, description, reviewers, authors, targetHead, state) }


    /**
     * resolved is nullable and is forwarded as given to
     * toggleReviewUnboundDiscussionResolutionCall.
     */
    override suspend fun updateReviewTitle(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, discussionId: String, resolved: Boolean?) = decorator.decorate { toggleReviewUnboundDiscussionResolutionCall(project, reviewId, discussionId, resolved) }


    /**
     * The id is sent under "mergeRequestId", not "reviewId" as in the other string-id requests
     * here; a merge request without a suggestion gives "".
     */
    override suspend fun resolveReviewId(reviewIdProvided: String): String = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The builder context is used once and not kept, since the body has a single key.
        JsonBuilderContext(node, factory, objectMapper).put("mergeRequestId", reviewIdProvided)
        // The elvis turns a null reply into "", which keeps the non-null String return type;
        // callers then see no difference between a null reply and an empty string.
        apiService.call("CodeReviewService", "suggestMergeRequestSquashMessage", JsonObjectWrapper(node), true, null, ::squashMessageParser) ?: ""
    }


    /**
     * Shares findReviewCall with getReview; the only difference in arguments is that the review is
     * identified by Number rather than Id.
     */
    override suspend fun getReviewByNumber(projectKey: ProjectIdentifier.Id, reviewNumber: ReviewIdentifier.Number): Ref<CodeReviewRecord>? = decorator.decorate { findReviewCall(projectKey, reviewNumber) }


    /**
     * Same helper as getReviewByNumber, here with a ReviewIdentifier.Id; a null result is passed
     * through to the caller.
     */
    override suspend fun getReview(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): Ref<CodeReviewRecord>? = decorator.decorate { findReviewCall(project, reviewId) }


    /**
     * Returns the nullable FileSetInReview produced by getFileSetInReviewCall.
     */
    override suspend fun getReviewSummary(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): FileSetInReview? = decorator.decorate { getFileSetInReviewCall(project, reviewId) }


    /**
     * Forwards the revisions list unchanged to removeRevisionsFromReviewCall.
     */
    override suspend fun updateReviewFiles(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, revisions: List<ReviewCommitIn>) = decorator.decorate { removeRevisionsFromReviewCall(project, reviewId, revisions) }


    /**
     * Returns the AutoSquashPlan built by autoSquashMergeRequestPreviewCall.
     */
    override suspend fun getReviewDetails(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): AutoSquashPlan = decorator.decorate { autoSquashMergeRequestPreviewCall(project, reviewId) }


    /**
     * Unlike subscribeReviewEvents, which nests a serialized identifier, this request sends
     * reviewId as a plain string under the key reviewId.
     */
    override suspend fun getChangeReadingStates(reviewId: String): List<ReviewChangeReadingState> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("reviewId", reviewId)
        apiService.callNotNull("CodeReviewService", "getReviewChangeReadingStates", JsonObjectWrapper(node), true, null, ::changeReadingStatesParser)
    }


    /**
     * forever is nullable and is forwarded as given to acceptChangesCall.
     */
    override suspend fun setReviewFlag(reviewId: String, forever: Boolean?) = decorator.decorate { acceptChangesCall(reviewId, forever) }


    /**
     * Returns a nullable list of strings, so null and an empty list are distinct results.
     */
    override suspend fun getReviewLabels(projectKey: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<String>? = decorator.decorate { getReviewLabelsCall(projectKey, reviewId) }


    /**
     * externalIssueIds may be null; issueIds is always forwarded.
     */
    override suspend fun addReviewLabels(projectKey: ProjectIdentifier.Id, reviewId: String, issueIds: List<String>, externalIssueIds: List<ExternalIssueIdIn>?) = decorator.decorate { linkIssuesCall(projectKey, reviewId, issueIds, externalIssueIds) }


    /**
     * The label string is passed as the third argument of createReviewUnboundDiscussionCall, and
     * the result is a nullable discussion ref.
     */
    override suspend fun createReviewLabel(projectKey: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, label: String): Ref<CodeDiscussionRecord>? = decorator.decorate { createReviewUnboundDiscussionCall(projectKey, reviewId, label) }


    /**
     * Returns the Boolean produced by isReviewMarkedAsReadCall for the given string id.
     */
    override suspend fun isReviewMarkedAsRead(reviewId: String): Boolean = decorator.decorate { isReviewMarkedAsReadCall(reviewId) }


    /**
     * Forwards reviewId and isRead in that order to resolveCodeDiscussionCall.
     */
    override suspend fun markReviewRead(reviewId: String, isRead: Boolean) = decorator.decorate { resolveCodeDiscussionCall(reviewId, isRead) }


    /**
     * The second argument is the literal false, so every call through this method sends the same
     * value.
     */
    override suspend fun findReviewByKey(discussionId: String) = decorator.decorate { toggleCodeDiscussionResolvabilityCall(discussionId, false) }


    /**
     * Same request shape as deleteReviewBranch (resumeReview); only the wire method name differs.
     */
    override suspend fun discardReviewDraft(reviewId: String) = decorator.decorate { reviewIdCall("waitAuthorReply", reviewId) }


    /**
     * The first argument of reviewIdCall is the wire method name; passing a different string sends
     * the same body to a different remote method.
     */
    override suspend fun publishReviewDraft(reviewId: String) = decorator.decorate { reviewIdCall("publishReviewDraft", reviewId) }


    /**
     * Forwards the subscribed flag unchanged to updateReviewSubscriptionCall.
     */
    override suspend fun updateReviewSubscription(reviewId: String, subscribed: Boolean) = decorator.decorate { updateReviewSubscriptionCall(reviewId, subscribed) }


    /**
     * Returns the list of RevisionsInReview obtained from getReviewCommitsCall.
     */
    override suspend fun reopenReview(project: ProjectIdentifier.Id, review: ReviewIdentifier.Id): List<RevisionsInReview> = decorator.decorate { getReviewCommitsCall(project, review) }


    /**
     * Takes a general ProjectIdentifier, unlike most single-review calls here, which need
     * ProjectIdentifier.Id.
     */
    override suspend fun setReviewState(projectId: ProjectIdentifier, reviewId: ReviewIdentifier.Id, codeReviewState: CodeReviewState) = decorator.decorate { editReviewStateCall(projectId, reviewId, codeReviewState) }


    /**
     * Returns member profile refs from getSuggestedReviewersCall.
     */
    override suspend fun getReviewInfo(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<Ref<TD_MemberProfile>> = decorator.decorate { getSuggestedReviewersCall(project, reviewId) }


    /**
     * isCodeOwner is nullable; role decides which participant kind is added.
     */
    override suspend fun addReviewParticipant(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, participant: ProfileIdentifier, role: CodeReviewParticipantRole, isCodeOwner: Boolean?) = decorator.decorate { addReviewParticipantCall(project, reviewId, participant, role, isCodeOwner) }


    /**
     * The project may be any ProjectIdentifier form, and role chooses which participant entry is
     * removed.
     */
    override suspend fun removeReviewParticipant(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, participantId: ProfileIdentifier, role: CodeReviewParticipantRole) = decorator.decorate { removeReviewParticipantCall(project, reviewId, participantId, role) }


    /**
     * Accepts any ReviewIdentifier form and returns a nullable status from the V2 helper.
     */
    override suspend fun getMergeRequestStatus(project: ProjectIdentifier, review: ReviewIdentifier): MergeRequestStatus? = decorator.decorate { getMergeRequestStatusV2Call(project, review) }


    /**
     * The BatchInfo parameter is named list; the channel delivers DiscussionEvent updates and an
     * initial List<PropagatedCodeDiscussion>.
     */
    override suspend fun subscribeMergeRequestDiscussions(lifetime: LifetimeSource, list: BatchInfo, projectKey: ProjectIdentifier, mergeRequestId: ReviewIdentifier.Id, sourceBranchRef: String, targetBranchRef: String): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = decorator.decorate { getMergeRequestCodeDiscussionsLiveCall(lifetime, list, projectKey, mergeRequestId, sourceBranchRef, targetBranchRef) }


    /**
     * pending and reviewId are always forwarded, while revisionAnchor, attachments,
     * fileDiffVersions and suggestedChanges may be null.
     */
    override suspend fun createCodeDiscussion(locationInfo: CodeDiscussionAnchor, revisionAnchor: CodeDiscussionAnchor?, text: String, attachments: List<Attachment>?, fileDiffVersions: DiffContext?, pending: Boolean, reviewId: ReviewIdentifier.Id, suggestedChanges: CodeDiscussionSuggestedEditRequest?): Ref<CodeDiscussionRecord> = decorator.decorate { createDiscussionCall(locationInfo, revisionAnchor, text, attachments, fileDiffVersions, pending, reviewId, suggestedChanges) }


    /**
     * A null sourceBranch is forwarded as is; the result lists open merge request refs.
     */
    override suspend fun createReviewFromBranch(project: ProjectIdentifier.Id, repository: String, sourceBranch: String?, targetBranches: List<String>): List<Ref<MergeRequestRecord>> = decorator.decorate { getOpenMergeRequestsCall(project, repository, sourceBranch, targetBranches) }


    /**
     * requireApiFlag runs before any JSON is built, so the flag check comes ahead of the request.
     */
    override suspend fun subscribeReviewEvents(lifetime: LifetimeSource, batch: BatchInfo, projectKey: ProjectIdentifier, reviewId: ReviewIdentifier, sendReadMarks: Boolean): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors> = decorator.decorate {
        requireApiFlag(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, apiService)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val batchContext = context.value("batchInfo")
        val batchNode = ObjectNode(batchContext.factory)
        serializeBatchInfo(batch, JsonBuilderContext(batchNode, batchContext.factory, batchContext.mapper), apiService.registry)
        batchContext.setter(batchNode)
        val projectContext = context.value("project")
        val projectNode = ObjectNode(projectContext.factory)
        serializeProjectIdentifier(projectKey, JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper), apiService.registry)
        projectContext.setter(projectNode)
        // Here the review identifier goes under reviewId as a nested serialized object, unlike the
        // string reviewId in the other inline requests.
        val reviewContext = context.value("reviewId")
        val reviewNode = ObjectNode(reviewContext.factory)
        serializeReviewIdentifier(reviewId, JsonBuilderContext(reviewNode, reviewContext.factory, reviewContext.mapper), apiService.registry)
        reviewContext.setter(reviewNode)
        // putBoolean takes the value first and the key second, the reverse of put; sendReadMarks
        // is sent as onlyChangesForMyReview.
        context.putBoolean(sendReadMarks, "onlyChangesForMyReview")
        // The first parser matches the channel's first type argument (DiscussionEvent updates) and
        // the second matches the initial MergeRequestFilesWithAnchors value.
        subscribeFlux(lifetime, "getMergeRequestFilesV2", JsonObjectWrapper(node),
            { json, c -> parseValue<DiscussionEvent>(json, c) },
            { json, c -> parseValue<MergeRequestFilesWithAnchors>(json, c) })
    }


    /**
     * Uses call without a parser, so no response is parsed. The review id is sent as a plain
     * string under "reviewId".
     */
    override suspend fun deleteReviewBranch(reviewId: String) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).put("reviewId", reviewId)
        // Only four arguments are passed and no parser is given, so the method's result is
        // whatever this call returns.
        apiService.call("CodeReviewService", "resumeReview", JsonObjectWrapper(node), true)
    }


    /**
     * Forwards both branch names to getSuggestedReviewersForMergeRequestCall and returns
     * SuggestedReviewers.
     */
    override suspend fun updateReviewBranch(project: ProjectIdentifier.Id, repository: String, sourceBranch: String, targetBranch: String): SuggestedReviewers = decorator.decorate { getSuggestedReviewersForMergeRequestCall(project, repository, sourceBranch, targetBranch) }


    /**
     * A null externalIssueIds is passed through unchanged to the helper, which then leaves the key
     * out.
     */
    override suspend fun updateReviewReviewers(projectKey: ProjectIdentifier.Id, reviewId: String, issueIds: List<String>, externalIssueIds: List<String>?): List<TargetStatusForLinkedIssue> = decorator.decorate { getAutoUpdateTargetIssueStatusIdsCall(projectKey, reviewId, issueIds, externalIssueIds) }


    /**
     * Passes the reviewers and authors lists as separate arguments; either list may be empty.
     */
    override suspend fun updateReviewParticipants(project: ProjectIdentifier.Key, reviewId: ReviewIdentifier.Id, reviewers: List<ProfileIdentifier>, authors: List<ProfileIdentifier>) = decorator.decorate { addReviewParticipantsCall(project, reviewId, reviewers, authors) }


    /**
     * removed is nullable, while added is always forwarded.
     */
    override suspend fun updateReviewLabels(project: ProjectIdentifier.Id, reviewId: String, added: List<String>, removed: List<String>?) = decorator.decorate { updateReviewLabelsCall(project, reviewId, added, removed) }


    /**
     * takeMyReviewChanges is nullable; the lifetime bounds the channel returned by
     * getReviewChangesCall.
     */
    override suspend fun subscribeReviewList(lifetime: LifetimeSource, batch: BatchInfo, project: ProjectIdentifier.Key, reviewId: String, revisions: List<ReviewCommitIn>, takeMyReviewChanges: Boolean?): InitializedChannel<DiscussionEvent, ChangeInReviewBatchWithAnchors> = decorator.decorate { getReviewChangesCall(lifetime, batch, project, reviewId, revisions, takeMyReviewChanges) }


    /**
     * Returns the branch names from getBranchesInReviewCall.
     */
    override suspend fun getBranchesInReview(projectKey: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<String> = decorator.decorate { getBranchesInReviewCall(projectKey, reviewId) }


    /**
     * Has the same channel type as subscribeMergeOptions but forwards to stopSafeMergeRequestCall
     * and takes no merge options.
     */
    override suspend fun subscribeReview(lifetime: LifetimeSource, project: ProjectIdentifier.Key, review: ReviewIdentifier.Id): InitializedChannel<SafeMergeMessage, SafeMergeMessage> = decorator.decorate { stopSafeMergeRequestCall(lifetime, project, review) }


    /**
     * Both date bounds are nullable and are forwarded unchanged.
     */
    override suspend fun countReviews(from: KotlinXDate?, to: KotlinXDate?): Int = decorator.decorate { getMyReviewCountsCall(from, to) }


    // Calls of the service that the interface does not name.

    suspend fun isReviewMergeable(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<TargetStatusForLinkedIssue>? = decorator.decorate { getDiscussionsInReviewCall(project, reviewId) }


    /**
     * Not an override, so it can only be reached through the concrete proxy type.
     */
    suspend fun getReviewCommitters(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<Ref<TD_MemberProfile>> = decorator.decorate { getReviewCommittersCall(project, reviewId) }


    /**
     * Also not an override; sourceBranch may be null, while targetBranch is required.
     */
    suspend fun getQualityGateV2(projectId: ProjectIdentifier.Id, repository: String, sourceBranch: String?, targetBranch: String): MergeRequestQualityGateSettings? = decorator.decorate { getQualityGateV2Call(projectId, repository, sourceBranch, targetBranch) }


    /**
     * Builds a three-key body and sends it to changeAuthorState without a reply parser.
     */
    override suspend fun updateNotificationSettings(reviewId: String, theirTurn: Boolean, submitPendingMessages: Boolean) = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("reviewId", reviewId)
        // Value first and key second; theirTurn and submitPendingMessages are always sent, since
        // both are non-null Booleans.
        context.putBoolean(theirTurn, "theirTurn")
        context.putBoolean(submitPendingMessages, "submitPendingMessages")
        apiService.call("CodeReviewService", "changeAuthorState", JsonObjectWrapper(node), true)
    }
}
