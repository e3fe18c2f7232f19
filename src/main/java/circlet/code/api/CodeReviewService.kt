package circlet.code.api

import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitRebaseResultHttp
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RepositoryName
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo
import circlet.code.mobile.ReviewListItem

@HttpApi
interface CodeReviewService : Api {
    companion object {
        /**
         * Default batch settings: a null offset and a batch size of 1000.
         */
        val defaultBatchInfo = BatchInfo(null, 1000)
    }

    /**
     * Every filter except batch and sorting is nullable; a null filter is passed through to the
     * implementation as given.
     */
    @Rights
    suspend fun findReviews(
        batch: BatchInfo,
        projectKey: ProjectIdentifier.Key?,
        stateFilter: CodeReviewStateFilter?,
        query: String?,
        author: ProfileIdentifier?,
        createdAfter: KotlinXDate?,
        createdBefore: KotlinXDate?,
        sorting: ReviewSorting,
        reviewer: ProfileIdentifier?,
        reviewType: ReviewType?,
        sourceBranch: String?,
        participant: ProfileIdentifier?,
        targetBranch: String?
    ): Batch<Review>

    /**
     * Takes a project key, while createReview takes a project id. The target branch may be null,
     * and the result is a nullable review id.
     */
    @Rights
    suspend fun createReviewWithOptions(
            projectId: ProjectIdentifier.Key,
            title: String,
            description: String,
            sourceBranch: String,
            targetBranch: String?,
            draft: Boolean,
            checkTicketStatus: Boolean,
            checkCommits: Boolean
    ): ReviewIdentifier.Id?

    @Rights
    suspend fun createReview(
            projectId: ProjectIdentifier.Id,
            title: String,
            description: String?,
            sourceBranch: String
    ): ReviewIdentifier.Id?

    @Rights
    suspend fun findPossibleReviewers(
        project: ProjectIdentifier,
        query: String,
        repository: String,
        batch: BatchInfo,
        branch: String,
        targetBranch: String?,
        review: ReviewIdentifier?
    ): Batch<PossibleReviewer>

    /**
     * Returns member profile refs for the given approval rule, filtered by query and paged by
     * batch.
     */
    @Rights
    suspend fun findApprovers(
        project: ProjectIdentifier,
        rule: ApprovalRule,
        query: String,
        batch: BatchInfo
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Returns a nullable id, so callers must handle the case where no review was created.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun createReviewForBranch(project: ProjectIdentifier.Id, branch: String): ReviewIdentifier.Id?

    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun createFileSetReview(projectKey: ProjectIdentifier.Key, @RepositoryName repository: String, files: List<String>, message: String?, reviewers: List<ProfileIdentifier>?, @ApiFlagAnnotation fileSet: FileSetInReview?): ReviewIdentifier.Id?

    @Rights
    suspend fun subscribeQuickFilterStats(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): InitializedChannel<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>>

    /**
     * Each pair couples a quick filter with its count. The filter list is nullable, unlike in
     * subscribeQuickFilterStats.
     */
    @Rights
    suspend fun subscribeReviewCounts(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>?): InitializedChannel<List<Pair<ReviewListQuickFilter, Int>>, List<Pair<ReviewListQuickFilter, Int>>>

    suspend fun subscribeReviewSearch(lifetime: LifetimeSource, project: ProjectIdentifier.Key, query: String, states: List<ReviewListQuickFilter>): InitializedChannel<List<Review>, List<Review>>

    /**
     * Revision heads are passed as an ArrayList, and target branches as a List.
     */
    @Rights
    suspend fun updateReviewBranches(projectKey: ProjectIdentifier.Key, review: ReviewIdentifier.Id, revisionHeads: ArrayList<String>, targetBranches: List<String>)

    /**
     * The review is passed as a String, not a ReviewIdentifier. The Boolean result reports the
     * outcome.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun setReviewTargetBranch(projectKey: ProjectIdentifier.Id, review: String, revisionHead: String): Boolean

    /**
     * On success returns the new review id paired with a String; the result is null otherwise.
     */
    @Rights
    suspend fun createReviewBranch(projectKey: ProjectIdentifier.Id, branch: String, targetBranch: String): Pair<ReviewIdentifier.Id, String>?

    @Rights
    suspend fun mergeReview(key: ProjectIdentifier.Key, reviewNumber: ReviewIdentifier.Id, deleteBranch: Boolean, mergeMode: GitMergeMode, squashMode: GitSquashMode, extendedMessage: String?, revisions: ArrayList<String>)


    /**
     * Returns nothing; the subscription is kept for the given lifetime.
     */
    @Rights
    suspend fun subscribeMergeOptions(lifetime: LifetimeSource, project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, mergeRequestOptions: MergeSelectOptions)


    @Rights
    suspend fun rebaseMergeRequest(project: ProjectIdentifier.Key, review: ReviewIdentifier.Id, safeMerge: Boolean, rebaseMode: GitRebaseMode, squashMode: GitSquashMode, extendedCommitMessage: String?, revisions: List<String>): GitRebaseResult

    /**
     * HTTP-facing wrapper around rebaseMergeRequest with a default body, so implementations of the
     * interface inherit it unless they override it.
     */
    suspend fun rebaseMergeRequestHttp(project: ProjectIdentifier.Key, review: ReviewIdentifier.Id, safeMerge: Boolean, rebaseMode: GitRebaseMode, squashMode: GitSquashMode, extendedCommitMessage: String?): GitRebaseResultHttp {
        // Passes an empty revision list; this HTTP variant has no revisions parameter, so the
        // rebase always runs with an empty list.
        val rebaseResult = rebaseMergeRequest(project, review, safeMerge, rebaseMode, squashMode, extendedCommitMessage, emptyList())
        // An unsuccessful rebase is turned into an exception carrying the result message, so HTTP
        // callers get an error rather than a result with a failure flag.
        if (!rebaseResult.success) {
            error(rebaseResult.message)
        }

        // Only the resulting commit ids reach the HTTP result; the success flag and message are
        // dropped because reaching this line already implies success.
        return GitRebaseResultHttp(rebaseResult.resultCommitIds)
    }

    /**
     * Returns null when the caller has no participant record in the review.
     */
    @Rights
    suspend fun getMyReviewParticipant(projectKey: ProjectIdentifier, reviewId: ReviewIdentifier.Id): CodeReviewParticipantRecord?

    @DefaultParameterValues
    @Rest.Query
    @HttpApiDoc
    @HttpApiHidden
    suspend fun getMyParticipantRecords(role: CodeReviewParticipantRole, batch: BatchInfo): Batch<Ref<MeCodeReviewParticipantRecord>>

    /**
     * Each KOption argument lets a field be left out separately from being set to null.
     */
    @Rights
    suspend fun updateReviewOptions(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier.Id,
        title: KOption<String?>,
        @ApiFlagAnnotation description: KOption<String?>,
        draft: KOption<Boolean?>,
        checkTickets: KOption<Boolean?>,
        reviewers: KOption<List<ProfileIdentifier>>,
        tags: KOption<List<String>>
    )

    @DefaultParameterValues
    @Http.Patch
    suspend fun updateReviewTitle(@HttpApiName project: ProjectIdentifier.Id, @HttpApiName reviewId: ReviewIdentifier.Id, title: String, notifyAllParticipants: Boolean?)

    /**
     * Takes and returns the identifier as a plain String.
     */
    suspend fun resolveReviewId(reviewIdProvided: String): String

    /**
     * Non-null result, unlike getReview, which returns Review?.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    @Rights
    suspend fun getReviewByNumber(projectKey: ProjectIdentifier.Id, reviewNumber: ReviewIdentifier.Number): Review

    @Rights
    suspend fun getReview(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): Review?

    suspend fun getReviewDetails(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): ReviewDetails?

    @Rights
    suspend fun getChangeReadingStates(reviewId: String): List<ReviewChangeReadingState>

    /**
     * Both the flag and its value are Booleans.
     */
    @Rights
    suspend fun setReviewFlag(reviewId: String, flag: Boolean, value: Boolean)

    /**
     * The list result is nullable, so null and empty are distinct outcomes.
     */
    @ApiFlagAnnotation
    suspend fun getReviewLabels(projectKey: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<ReviewTag>?

    @Rights
    suspend fun addReviewLabels(projectKey: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, labels: ArrayList<ReviewTag>)

    /**
     * Returns a nullable ReviewTag.
     */
    @DefaultParameterValues
    @Rest.Create
    suspend fun createReviewLabel(@HttpApiName projectKey: ProjectIdentifier.Id,
                                  @HttpApiName reviewId: ReviewIdentifier.Id,
                                  label: String): ReviewTag?

    suspend fun isReviewMarkedAsRead(reviewId: String): Boolean

    @Rights
    suspend fun markReviewRead(reviewId: String, @ApiFlagAnnotation isRead: Boolean?)

    /**
     * Operates on a String review id, as does publishReviewDraft.
     */
    @Rights
    suspend fun discardReviewDraft(reviewId: String)

    /**
     * The counterpart of discardReviewDraft.
     */
    @Rights
    suspend fun publishReviewDraft(reviewId: String)

    suspend fun updateReviewSubscription(reviewId: String, subscribed: Boolean)

    @ApiFlagAnnotation
    suspend fun reopenReview(project: ProjectIdentifier.Id, review: ReviewIdentifier.Id): Boolean

    /**
     * Returns the ProtocolState that follows the state change.
     */
    @DefaultParameterValues
    @Http.Patch
    @Rights
    @HttpApiDoc
    suspend fun setReviewState(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, currentState: CodeReviewState): ProtocolState

    /**
     * Returns a nullable ReviewInfoV2.
     */
    @DefaultParameterValues
    @Http.Get
    @Rights
    @HttpApiDoc
    suspend fun getReviewInfo(project: ProjectIdentifier.Id,
                              reviewId: ReviewIdentifier.Id): ReviewInfoV2?

    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    @Rights
    suspend fun addReviewParticipant(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, participant: ProfileIdentifier.Id, role: CodeReviewParticipantRole, @ApiFlagAnnotation notify: Boolean?): Boolean

    /**
     * The role is part of the key, so the same participant can be removed from one role while
     * keeping another.
     */
    @Rights
    @Http.Delete
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun removeReviewParticipant(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, participantId: ProfileIdentifier.Id, role: CodeReviewParticipantRole): Boolean

    /**
     * Takes a general ReviewIdentifier rather than an .Id.
     */
    @Rights
    @ApiFlagAnnotation
    suspend fun getMergeRequestStatus(project: ProjectIdentifier, review: ReviewIdentifier): MergeRequestStatus

    /**
     * Paged by the list argument, anchored on the anchor and view strings.
     */
    @Rights
    suspend fun subscribeMergeRequestDiscussions(lifetime: LifetimeSource, list: BatchInfo, projectKey: ProjectIdentifier.Id, mergeRequestId: ReviewIdentifier.Id, anchor: String, view: String): Batch<MergeRequestDiscussion>

    /**
     * The projectId parameter is typed as ReviewIdentifier.Id.
     */
    @Rights
    suspend fun createCodeDiscussion(locationInfo: CodeDiscussionAnchor, revisionAnchor: CodeDiscussionAnchor?, text: String, tag: List<String>?, fileDiffVersions: DiffContext?, allowSimilarDiscussions: Boolean, projectId: ReviewIdentifier.Id, suggestedChanges: CodeDiscussionSuggestedEditRequest?): CodeDiscussion

    /**
     * Reviewers are given as a non-null list; the target branch may be null.
     */
    @Rights
    suspend fun createReviewFromBranch(project: ProjectIdentifier.Id, branch: String, targetBranch: String?, reviewers: List<ProfileIdentifier>): CreateReviewFromBranchResult

    /**
     * The channel's initial value and its update values have different types.
     */
    @ApiFlagAnnotation
    @Rights
    suspend fun subscribeReviewEvents(
            lifetime: LifetimeSource,
            batch: BatchInfo,
            projectKey: ProjectIdentifier,
            reviewId: ReviewIdentifier,
            useEnumNotKey: Boolean
    ): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors>

    /**
     * Posted over HTTP with no result.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun deleteReviewBranch(project: ProjectIdentifier.Id, branch: String)

    /**
     * The review id is a plain String.
     */
    @Rights
    suspend fun updateReviewBranch(project: ProjectIdentifier.Id, reviewId: String, branch: String, targetBranch: String)

    /**
     * Each pair holds a profile string and a Boolean for add or remove.
     */
    @Rights
    @ApiFlagAnnotation
    suspend fun updateReviewReviewers(projectKey: ProjectIdentifier.Id, reviewId: String, addRemove: ArrayList<Pair<String, Boolean>>, @ApiFlagAnnotation filters: List<ReviewListQuickFilter>?): List<ReviewReviewer>?

    @Rights
    suspend fun updateReviewParticipants(project: ProjectIdentifier.Id, reviewId: String, added: ArrayList<String>, removed: ArrayList<String>)

    suspend fun updateReviewLabels(project: ProjectIdentifier.Id, reviewId: String, added: List<String>, @ApiFlagAnnotation removed: ArrayList<String>?)

    /**
     * The initial value is a batch of Review, while updates are batches of ReviewListItem.
     */
    @Rights
    suspend fun subscribeReviewList(
        lifetime: LifetimeSource,
        batch: BatchInfo,
        project: ProjectIdentifier.Key,
        query: String,
        filters: List<ReviewListQuickFilter>,
        @ApiFlagAnnotation includeDrafts: Boolean?
    ): InitializedChannel<BatchWithTotal<Review>, BatchWithTotal<ReviewListItem>>

    /**
     * Returns the branch names attached to the review.
     */
    @Rights
    suspend fun getBranchesInReview(
        projectKey: ProjectIdentifier.Id,
        reviewId: ReviewIdentifier.Id
    ): List<String>

    /**
     * Initial value is a map keyed by profile; later values arrive as ReadingRecordsChange.
     */
    @Rights
    suspend fun subscribeForReadingRecords(
            lifetime: LifetimeSource,
            projectKey: ProjectIdentifier.Key,
            recordsId: ReviewIdentifier.Id
    ) : InitializedChannel<Map<ProfileIdentifier, CodeReviewReadingRecord>, ReadingRecordsChange>

    /**
     * Both bounds are nullable.
     */
    suspend fun countReviews(from: KotlinXDate?, to: KotlinXDate?): Int

    /**
     * Flags are numbered within the "cr" group. Each object pairs a number with an on-premise
     * version constant, so the numbers here run 1 to 15 without repeats.
     */
    object Flags : ApiFlags("cr") {
        object GetReviewCommits : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object FileSetReview : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsoleteV20231)

        object StickyApprove : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object ReviewDescription : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object LinkIssues : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsoleteV20231)
        object FilterReviewChangesOwnedByMe : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object CherryPickReview : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object ProperHandlingForDeletedDiscussions : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object ListReviewUnboundDiscussions : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object CodeReviewsInFTS : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object SafeMerge : ApiFlag(11, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object CodeIssues : ApiFlag(12, Flags, SpaceOnPremiseVersions.obsoleteV20232)
        object LLMSuggestions : ApiFlag(13, Flags, SpaceOnPremiseVersions.v20233)
        /**
         * Flags 13 to 15 are tied to v20233, while earlier ones use the obsoleteV2023x constants.
         */
        object GitFilePathsWithoutLeadingSlash : ApiFlag(14, Flags, SpaceOnPremiseVersions.v20233)

        object UnfurlDetailsCommitsInCodeReview : ApiFlag(15, Flags, SpaceOnPremiseVersions.v20233)
    }
}
