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
import circlet.client.api.Attachment
import circlet.client.api.AutoSquashPlan
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.GitMergeResult
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.normalizeRef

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
    ): Batch<CodeReviewListItem>

    /**
     * Marks one file change of the review as read or unread; wasRead tells whether it was read
     * before, and all applies the mark to every change of the review.
     */
    @Rights
    suspend fun createReviewWithOptions(
            projectId: ProjectIdentifier.Key,
            reviewId: String,
            repository: String,
            filePath: String,
            blobId: String?,
            isDeleted: Boolean,
            isRead: Boolean,
            markedManually: Boolean
    )

    /**
     * Creates a review of the given commits; the title may be null.
     */
    @Rights
    suspend fun createReview(
            projectId: ProjectIdentifier.Key,
            repository: String,
            revisions: List<String>,
            title: String?,
            reviewers: List<ProfileIdentifier>?,
            fileSet: FileSetInReview?
    ): Ref<CommitSetReviewRecord>

    @Rights
    suspend fun findPossibleReviewers(
        project: ProjectIdentifier,
        repository: String,
        targetBranch: String,
        batch: BatchInfo,
        query: String,
        sourceBranch: String?,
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
     * Reopens the suggested edit of the given discussion.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun createReviewForBranch(project: ProjectIdentifier.Id, discussionId: String)

    /**
     * Rejects the suggested edit of the given discussion.
     */
    @Rights
    suspend fun getReviewBranchInfo(project: ProjectIdentifier.Id, discussionId: String)

    /**
     * The same commit-set review as createReview, under the name of the file set form.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun createFileSetReview(projectKey: ProjectIdentifier.Key, @RepositoryName repository: String, files: List<String>, message: String?, reviewers: List<ProfileIdentifier>?, @ApiFlagAnnotation fileSet: FileSetInReview?): Ref<CommitSetReviewRecord> =
        createReview(projectKey, repository, files, message, reviewers, fileSet)

    @Rights
    suspend fun subscribeQuickFilterStats(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): InitializedChannel<List<ReviewListQuickFilterStats>, List<ReviewListQuickFilterStats>>

    /**
     * Each pair couples a quick filter with its count. The filter list is nullable, unlike in
     * subscribeQuickFilterStats.
     */
    @Rights
    suspend fun subscribeReviewCounts(lifetime: LifetimeSource, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>?): InitializedChannel<List<Pair<ReviewListQuickFilter, Int>>, List<Pair<ReviewListQuickFilter, Int>>>

    /**
     * The merge requests whose source branch is one of the given branches: the current ones
     * first, then each one created later.
     */
    suspend fun subscribeReviewSearch(lifetime: LifetimeSource, project: ProjectIdentifier.Key, repository: String, branches: List<String>): InitializedChannel<Ref<MergeRequestRecord>, List<Ref<MergeRequestRecord>>>

    /**
     * For each user, the approval rules (of the given ones) that the user matches in the repository.
     */
    @Rights
    suspend fun updateReviewBranches(project: ProjectIdentifier.Id, repositoryName: String, rules: List<ApprovalRule>, users: List<ProfileIdentifier>): List<ReviewParticipantMatchingApprovalRules>

    /**
     * The protected branch settings of a branch in the repository.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun setReviewTargetBranch(projectKey: ProjectIdentifier.Id, repository: String, branch: String): ProtectedBranchSettings

    /**
     * Accepts the suggested edit of the discussion, committing it with the given message.
     */
    @Rights
    suspend fun createReviewBranch(projectKey: ProjectIdentifier.Id, discussionId: String, commitMessage: String)

    @Rights
    suspend fun mergeReview(project: ProjectIdentifier.Key, review: ReviewIdentifier.Id, deleteSourceBranch: Boolean, gitMergeMode: GitMergeMode, squashMode: GitSquashMode, commitMessage: String?, statuses: List<TargetStatusForLinkedIssue>): GitMergeResult


    /**
     * Starts a safe merge; the channel carries its messages for the given lifetime.
     */
    @Rights
    suspend fun subscribeMergeOptions(lifetime: LifetimeSource, project: ProjectIdentifier, review: ReviewIdentifier.Id, mergeRequestOptions: MergeSelectOptions): InitializedChannel<SafeMergeMessage, SafeMergeMessage>


    @Rights
    suspend fun rebaseMergeRequest(project: ProjectIdentifier.Key, review: ReviewIdentifier.Id, deleteSourceBranch: Boolean, gitRebaseMode: GitRebaseMode, squashMode: GitSquashMode, commitMessage: String?, statuses: List<TargetStatusForLinkedIssue>): GitRebaseResult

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
        reviewers: KOption<List<ReviewerParam>>,
        authors: KOption<List<ReviewAuthorParam>>,
        targetHead: KOption<String>,
        state: KOption<CodeReviewState>
    )

    /**
     * Resolves or reopens an unbound discussion of the review; a null resolved toggles it.
     */
    @DefaultParameterValues
    @Http.Patch
    suspend fun updateReviewTitle(@HttpApiName project: ProjectIdentifier.Id, @HttpApiName reviewId: ReviewIdentifier.Id, discussionId: String, resolved: Boolean?)

    /**
     * The suggested squash commit message of a merge request, "" when there is none.
     */
    suspend fun resolveReviewId(reviewIdProvided: String): String

    /**
     * Null when the project has no review of that number.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Get
    @Rights
    suspend fun getReviewByNumber(projectKey: ProjectIdentifier.Id, reviewNumber: ReviewIdentifier.Number): Ref<CodeReviewRecord>?

    @Rights
    suspend fun getReview(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): Ref<CodeReviewRecord>?

    /**
     * The file set of a file-set review; null for a review of whole commits.
     */
    @ApiFlagAnnotation
    suspend fun getReviewSummary(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): FileSetInReview?

    /**
     * Takes the given commits out of the review.
     */
    @Rights
    suspend fun updateReviewFiles(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, revisions: List<ReviewCommitIn>)

    /**
     * The auto-squash plan of the merge request.
     */
    suspend fun getReviewDetails(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): AutoSquashPlan

    @Rights
    suspend fun getChangeReadingStates(reviewId: String): List<ReviewChangeReadingState>

    /**
     * Accepts the changes; forever is null on a server without sticky approve.
     */
    @Rights
    suspend fun setReviewFlag(reviewId: String, forever: Boolean?)

    /**
     * The list result is nullable, so null and empty are distinct outcomes.
     */
    @ApiFlagAnnotation
    suspend fun getReviewLabels(projectKey: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id): List<String>?

    /**
     * Links issues, and external issues when given, to the review.
     */
    @Rights
    suspend fun addReviewLabels(projectKey: ProjectIdentifier.Id, reviewId: String, issueIds: List<String>, externalIssueIds: List<ExternalIssueIdIn>?)

    /**
     * Creates an unbound discussion of the review for the given item; null when none was made.
     */
    @DefaultParameterValues
    @Rest.Create
    suspend fun createReviewLabel(@HttpApiName projectKey: ProjectIdentifier.Id,
                                  @HttpApiName reviewId: ReviewIdentifier.Id,
                                  label: String): Ref<CodeDiscussionRecord>?

    suspend fun isReviewMarkedAsRead(reviewId: String): Boolean

    /**
     * Resolves or reopens a code discussion.
     */
    @Rights
    suspend fun markReviewRead(reviewId: String, @ApiFlagAnnotation isRead: Boolean)

    /**
     * Makes a code discussion resolvable, or no longer so.
     */
    @Rights
    suspend fun findReviewByKey(discussionId: String)

    /**
     * The reviewer waits for the author's reply; the counterpart of deleteReviewBranch.
     */
    @Rights
    suspend fun discardReviewDraft(reviewId: String)

    /**
     * The author ends the turn or resumes work: theirTurn hands the turn to the reviewers, and
     * submitPendingMessages publishes the author's pending messages.
     */
    @Rights
    suspend fun updateNotificationSettings(reviewId: String, theirTurn: Boolean, submitPendingMessages: Boolean)

    /**
     * Operates on a String review id, as does discardReviewDraft.
     */
    @Rights
    suspend fun publishReviewDraft(reviewId: String)

    suspend fun updateReviewSubscription(reviewId: String, subscribed: Boolean)

    /**
     * The commits of the review, per repository.
     */
    @ApiFlagAnnotation
    suspend fun reopenReview(project: ProjectIdentifier.Id, review: ReviewIdentifier.Id): List<RevisionsInReview>

    @DefaultParameterValues
    @Http.Patch
    @Rights
    @HttpApiDoc
    suspend fun setReviewState(projectId: ProjectIdentifier, reviewId: ReviewIdentifier.Id, codeReviewState: CodeReviewState)

    /**
     * The suggested reviewers of the review, as member profiles.
     */
    @DefaultParameterValues
    @Http.Get
    @Rights
    @HttpApiDoc
    suspend fun getReviewInfo(project: ProjectIdentifier.Id,
                              reviewId: ReviewIdentifier.Id): List<Ref<TD_MemberProfile>>

    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    @Rights
    suspend fun addReviewParticipant(project: ProjectIdentifier.Id, reviewId: ReviewIdentifier.Id, participant: ProfileIdentifier, role: CodeReviewParticipantRole, @ApiFlagAnnotation isCodeOwner: Boolean?)

    /**
     * The role is part of the key, so the same participant can be removed from one role while
     * keeping another.
     */
    @Rights
    @Http.Delete
    @DefaultParameterValues
    @HttpApiDoc
    suspend fun removeReviewParticipant(project: ProjectIdentifier, reviewId: ReviewIdentifier.Id, participantId: ProfileIdentifier, role: CodeReviewParticipantRole)

    /**
     * Takes a general ReviewIdentifier rather than an .Id.
     */
    @Rights
    @ApiFlagAnnotation
    suspend fun getMergeRequestStatus(project: ProjectIdentifier, review: ReviewIdentifier): MergeRequestStatus?

    /**
     * Paged by the list argument; the discussions between the source and the target branch refs.
     */
    @Rights
    suspend fun subscribeMergeRequestDiscussions(lifetime: LifetimeSource, list: BatchInfo, projectKey: ProjectIdentifier, mergeRequestId: ReviewIdentifier.Id, sourceBranchRef: String, targetBranchRef: String): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>>

    @Rights
    suspend fun createCodeDiscussion(locationInfo: CodeDiscussionAnchor, revisionAnchor: CodeDiscussionAnchor?, text: String, attachments: List<Attachment>?, fileDiffVersions: DiffContext?, pending: Boolean, reviewId: ReviewIdentifier.Id, suggestedChanges: CodeDiscussionSuggestedEditRequest?): Ref<CodeDiscussionRecord>

    /**
     * The open merge requests from the source branch (any when null) into the target branches.
     */
    @Rights
    suspend fun createReviewFromBranch(project: ProjectIdentifier.Id, repository: String, sourceBranch: String?, targetBranches: List<String>): List<Ref<MergeRequestRecord>>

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
            sendReadMarks: Boolean
    ): InitializedChannel<DiscussionEvent, MergeRequestFilesWithAnchors>

    /**
     * Resumes the review; posted with no result.
     */
    @DefaultParameterValues
    @Http.Post
    @Rights
    suspend fun deleteReviewBranch(reviewId: String)

    /**
     * The suggested reviewers for a merge request from the source into the target branch.
     */
    @Rights
    suspend fun updateReviewBranch(project: ProjectIdentifier.Id, repository: String, sourceBranch: String, targetBranch: String): SuggestedReviewers

    /**
     * The status that merging would set on each of the given issues (and external issues).
     */
    @Rights
    @ApiFlagAnnotation
    suspend fun updateReviewReviewers(projectKey: ProjectIdentifier.Id, reviewId: String, issueIds: List<String>, @ApiFlagAnnotation externalIssueIds: List<String>?): List<TargetStatusForLinkedIssue>

    /**
     * Adds reviewers and authors to the review.
     */
    @Rights
    suspend fun updateReviewParticipants(project: ProjectIdentifier.Key, reviewId: ReviewIdentifier.Id, reviewers: List<ProfileIdentifier>, authors: List<ProfileIdentifier>)

    suspend fun updateReviewLabels(project: ProjectIdentifier.Id, reviewId: String, added: List<String>, @ApiFlagAnnotation removed: List<String>?)

    /**
     * The review's changes at the given revisions, paged by batch; later values are discussion
     * events.
     */
    @Rights
    suspend fun subscribeReviewList(
        lifetime: LifetimeSource,
        batch: BatchInfo,
        project: ProjectIdentifier.Key,
        reviewId: String,
        revisions: List<ReviewCommitIn>,
        @ApiFlagAnnotation takeMyReviewChanges: Boolean?
    ): InitializedChannel<DiscussionEvent, ChangeInReviewBatchWithAnchors>

    /**
     * Returns the branch names attached to the review.
     */
    @Rights
    suspend fun getBranchesInReview(
        projectKey: ProjectIdentifier.Id,
        reviewId: ReviewIdentifier.Id
    ): List<String>

    /**
     * Stops the safe merge of the review; the channel carries its messages.
     */
    @Rights
    suspend fun subscribeReview(
            lifetime: LifetimeSource,
            project: ProjectIdentifier.Key,
            review: ReviewIdentifier.Id
    ) : InitializedChannel<SafeMergeMessage, SafeMergeMessage>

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

/**
 * A record with number 0 or less gets a blank placeholder pair instead of its first pair; a
 * positive number with no pairs throws.
 */
fun MergeRequestRecord.getFirstBranchPair(): MergeRequestBranchPair =
    if (number > 0) branchPairs.first() else MergeRequestBranchPair("", "", "", "", "", null, null, null, null)

/**
 * Prefers the resolved head, then falls back to the normalized display name, then to the raw
 * branch string.
 */
fun MergeRequestBranchPair.getSourceBranchName() =
    (sourceBranchInfo?.head ?: normalizeRef(sourceBranchInfo?.displayName ?: sourceBranch))

fun MergeRequestBranchPair.getTargetBranchName() =
    (targetBranchInfo?.head ?: normalizeRef(targetBranchInfo?.displayName ?: targetBranch))

/**
 * Returns null for non-resolvable discussions, so callers can tell "not applicable" apart from
 * "unresolved".
 */
fun CodeDiscussionRecord.getResolvedIfApplicable() =
    if (resolvable == true) resolved else null

/**
 * The id of the review's project, which both kinds of review carry.
 */
val CodeReviewRecord.projectId: String
    get() = when (this) {
        is MergeRequestRecord -> projectId
        is CommitSetReviewRecord -> projectId
        else -> error("Unknown review kind ${this::class}")
    }

/**
 * Code-owner approvals that are all pre-approved do not count, so such a rule is still empty.
 */
fun isRuleEmpty(rule : MergeRequestQualityGateSettingsRule) =
    rule.approvals.isEmpty() && rule.codeOwnersApprovals.filterUnapproved().isEmpty() && rule.externalStatuses.isEmpty() && rule.automationJobs.isEmpty()

fun List<QualityGateCodeOwnersApproval>.filterUnapproved(): ArrayList<QualityGateCodeOwnersApproval> {
    return filterTo(arrayListOf()) { it.preApproved != true }
}

/**
 * Patterns sharing the same owner set, in any order, are merged into one entry; owners and passed
 * are taken from the first approval in each group.
 */
fun groupCodeOwnersApprovals(rulesCodeOwnersApproval: ArrayList<QualityGateCodeOwnersApproval>): ArrayList<GroupedQualityGateCodeOwnersApproval> {
    val grouped = rulesCodeOwnersApproval.groupBy { it.owners.toSet() }
    return grouped.mapTo(ArrayList(grouped.size)) { (_, approvals) ->
        GroupedQualityGateCodeOwnersApproval(approvals.map { it.pattern }, approvals.first().owners, approvals.first().passed)
    }
}

fun QualityGateExternalStatus.statusToCommitStatusId(): ExternalCommitStatusId {
    // A missing taskName becomes "", so a null and an empty name give the same id.
    return ExternalCommitStatusId(serviceName, taskId, taskName ?: "")
}

fun MergeRequestQualityGateSettings.mergeRules(): MergeRequestQualityGateSettingsRule {
    // Approvals are merged by reviewer set, and minApprovals comes from the first one in each
    // group. Passed is null if any is null, otherwise true only when all passed.
    val approvals = rules.flatMap { rule -> rule.approvals }.groupBy { it.approvedBy.toSet() }
        .map { (reviewers, approvals) ->
            QualityGateApproval(
                minApprovals = approvals.map { it.minApprovals }.firstOrNull() ?: 0,
                approvedBy = reviewers.toList(),
                passed = if (approvals.any { it.passed == null }) null else approvals.all { it.passed == true }
            )
        }

    // Per pattern, owners are unioned. The pattern counts as pre-approved only if every rule
    // pre-approved it.
    val codeOwnersApprovals = rules.flatMap { rule -> rule.codeOwnersApprovals }.groupBy { it.pattern }
        .map { (pattern, approvals) ->
            val byPattern = QualityGateCodeOwnersApproval(
                pattern = pattern,
                owners = approvals.flatMap { it.owners }.distinct(),
                passed = if (approvals.any { it.passed == null }) null else approvals.all { it.passed == true },
                preApproved = approvals.all { it.preApproved == true }
            )
            byPattern
        }

    // Statuses with the same service, task id and task name are kept once, the first occurrence
    // winning.
    val externalStatuses = rules.flatMap { rule ->
        rule.externalStatuses
    }.distinctBy { it.statusToCommitStatusId() }

    val automationJobs = rules.flatMap { rule ->
        rule.automationJobs
    }.distinctBy { it.id }

    return MergeRequestQualityGateSettingsRule(
        approvals = approvals,
        codeOwnersApprovals = codeOwnersApprovals,
        externalStatuses = externalStatuses,
        automationJobs = automationJobs
    )
}

fun firstLineOrDefault(message: String, default: String): String {
    // An empty or blank first line yields the default, even when later lines have text.
    return message.lineSequence().firstOrNull()?.takeIf { it.isNotBlank() } ?: default
}
/**
 * Null participants give an empty list, never null.
 */
fun CodeReviewParticipants.getAuthors(): List<CodeReviewParticipant> {
    return participants?.filter { it.role == CodeReviewParticipantRole.Author } ?: emptyList()
}

fun CodeReviewParticipants.getReviewers(): List<CodeReviewParticipant> {
    return participants?.filter { it.role == CodeReviewParticipantRole.Reviewer } ?: emptyList()
}

/** The property form of [getAuthors]. */
val CodeReviewParticipants.authors: List<CodeReviewParticipant>
    @JvmName("authorsOf") get() = getAuthors()

/** The property form of [getReviewers]. */
val CodeReviewParticipants.reviewers: List<CodeReviewParticipant>
    @JvmName("reviewersOf") get() = getReviewers()

val CodeReviewParticipant.currentReviewerState: ReviewerState?
    get() {
        return reviewerState
    }

fun ExternalCheckDTO.toCommitStatusId(): ExternalCommitStatusId {
    return ExternalCommitStatusId(externalServiceName, taskId, taskName)
}

val Ref<CR_CodeReview>.reviewIdentifier: ReviewIdentifier.Id
    get() {
        return ReviewIdentifier.Id(id)
    }

val ChangeInReview.commitChange: GitCommitChangeInRepository
    get() {
        return GitCommitChangeInRepository(repository, change)
    }
