/*
 * Builds the reactive view model for one code review as the current user sees it: every
 * participant with role and status, the user's own role, and the actions open to them. Author and
 * reviewer lists come from the participants ref. Every derived property recomputes when the
 * review, participant or pending-counter refs it reads change. The action lists match the two
 * execute methods, which send the chosen action to CodeReviewService, and accepting also stores
 * the sticky-approve profile setting.
 */
package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.client.api.keyToIdentifier
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewProfileSettings
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewerState
import circlet.code.api.getAuthors
import circlet.code.api.getReviewerState
import circlet.code.api.getReviewers
import circlet.code.api.toReviewId
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.settings.ProfileSettingsVM
import circlet.withApiFlag
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.property.map

/**
 * The current user is matched to participants by comparing each participant's user id with the id
 * of the me ref, without resolving that ref.
 */
class ReviewParticipantVMImpl(
    override val lifetime: Lifetime,
    private val review: Ref<CodeReviewRecord>,
    private val participantsRef: Ref<CodeReviewParticipants>,
    private val me: Ref<TD_MemberProfile>,
    pendingCounter: Ref<CodeReviewPendingMessageCounter>,
    private val codeReviewService: CodeReviewService,
    private val featureFlags: FeatureFlagsVm,
    private val apiVersionsVm: ApiVersionsVm,
    private val profileSettings: ProfileSettingsVM
) : Lifetimed, ReviewParticipantVM {

    /**
     * Derived reviewer list that the properties below read, so they share one source for
     * reviewers.
     */
    private val reviewers = map(participantsRef.refProperty()) { it.getReviewers() }

    /**
     * Read as a nullable Boolean with null as the default. Only the accept actions in
     * executeReviewerAction write it, storing false or true after the service call.
     */
    @Suppress("UNCHECKED_CAST")
    private val stickyApprove = profileSettings.mutablePropertyFor(CodeReviewProfileSettings.acceptForeverSetting, null) as MutableProperty<Boolean?>

    /**
     * Starts as null, meaning no participant is selected.
     */
    override val selectedParticipant: MutableProperty<Int?> = PropertyImpl(null)

    override val pendingMessageCount: Property<Int>
        get() = pendingCount

    override val pendingMessageCounter: Ref<CodeReviewPendingMessageCounter> = pendingCounter

    // Made on first read: only a participant's counter is loaded, so another user's can't be resolved.
    private val pendingCount by lazy { map(pendingMessageCounter.refProperty()) { it.count } }

    private val reviewersCount = derived(false) { reviewers.derive().size }

    /**
     * Authors come first, then reviewers, each paired with its role. One author and two reviewers
     * give three entries in that order, and a user on both lists appears twice.
     */
    override val participants: Property<List<ReviewParticipantVM.Participant>> = derived(false) {
        (participantsRef.refProperty().derive().getAuthors().map { it to CodeReviewParticipantRole.Author } +
                reviewers.derive().map { it to CodeReviewParticipantRole.Reviewer }).map { (it, role) ->

            val user = it.user
            // The review and participant list are read inside the loop. That makes each participant
            // entry depend on them, so their status is recomputed when either changes.
            val review = review.refProperty().derive()
            val participants = participantsRef.refProperty().derive()

            // The status is computed against the current participant list and review, not against
            // a cached copy.
            val status = it.computeParticipantStatus(participants, review)

            ReviewParticipantVM.Participant(user, status, role)
        }
    }

    /**
     * The reviewer match is tried first, so a user who is both author and reviewer is reported as
     * their reviewer entry.
     */
    private val meParticipant = derived(false) {
        val reviewers = reviewers.derive()

        reviewers.findMyParticipant() ?: participantsRef.refProperty().derive().getAuthors().findMyParticipant()
    }

    override val currentParticipant = meParticipant

    /**
     * Same precedence as meParticipant: a user on both lists gets Reviewer, so author actions stay
     * empty for them.
     */
    private val myRole = derived(false) {
        val myParticipant = reviewers.derive().findMyParticipant()
        val myAsAuthor = participantsRef.refProperty().derive().getAuthors().findMyParticipant()

        if (myParticipant != null)
            CodeReviewParticipantRole.Reviewer
        else if (myAsAuthor != null)
            CodeReviewParticipantRole.Author
        else null
    }

    private val myAuthorActions: Property<List<AuthorAction>> = derived(false) {
        if (myRole.derive() == CodeReviewParticipantRole.Author) {

            val review = review.refProperty().derive()
            val reviewers = reviewers.derive()
            val authors = participantsRef.refProperty().derive().getAuthors()
            val pending = pendingMessageCounter.refProperty().derive().count

            // Any pending message counts as reviewer feedback.
            val reviewerFeedbackExist = pending > 0
            if (review.state == CodeReviewState.Opened) {

                val me = authors.findMyParticipant()

                me?.let { participant ->

                    val merged = review.isMerged == true
                    // all() is true on an empty reviewer list, so with no reviewers
                    // waitingForResponses depends on the pending count alone.
                    val everyoneWaitsForFeedback = reviewers.all { it.getReviewerState() == ReviewerState.Accepted }
                    val waitingForResponses = !everyoneWaitsForFeedback || reviewerFeedbackExist

                    // Needs at least one Accepted reviewer and no reviewer with a null state whose
                    // archived is exactly false. Reviewers (Accepted) and (null state, archived
                    // true) still give true.
                    val allReviewed = reviewers.any { it.getReviewerState() == ReviewerState.Accepted } &&
                            !reviewers.any { it.getReviewerState() == null && it.archived == false }

                    // Author actions are offered only when the review is not merged. Every other path
                    // falls through to the empty list below.
                    if (!merged) {

                        // An archived author can get EndTurn, Merge or CloseReview. Merge and
                        // CloseReview are mutually exclusive by record type. Example: not a merge
                        // request, two Accepted reviewers, no pending messages gives
                        // [CloseReview].
                        if (participant.archived == true) {
                            return@derived listOf(
                                if (waitingForResponses) AuthorAction.EndTurn else null,
                                if (allReviewed && review is MergeRequestRecord) AuthorAction.Merge else null,
                                if (allReviewed && review !is MergeRequestRecord) AuthorAction.CloseReview else null
                            ).filterNotNull()
                        } else if (participant.archived == false && reviewers.isNotEmpty()) {
                            return@derived listOf(
                                AuthorAction.ResumeWork
                            )
                        }
                    }
                }
            }
        }
        // Reached when the user is not author, the review is not Opened, their author entry is
        // missing, the review is merged, or no branch above matched.
        emptyList<AuthorAction>()
    }

    private val myReviewerActions: Property<List<ReviewerAction.Executable>> = derived(false) {
        if (myRole.derive() == CodeReviewParticipantRole.Reviewer) {
            val review = review.refProperty().derive()
            val reviewers = reviewers.derive()
            if (review.state == CodeReviewState.Opened) {
                val me = reviewers.findMyParticipant()

                me ?.let { participant ->
                    val pending = pendingMessageCounter.refProperty().derive().count

                    // An archived value of true or null gives all three actions, whatever the
                    // reviewer state.
                    if (setOf(true, null).contains(participant.archived)) {
                        return@derived listOf(
                            ReviewerAction.WaitAuthorResponse,
                            ReviewerAction.AcceptChanges,
                            ReviewerAction.AcceptForever)
                    }

                    // Only archived == false reaches here. State Accepted with waitsForResponse
                    // true gives [ResumeReview(true)]. A null state gives [ResumeReview(false),
                    // AcceptChanges, AcceptForever].
                    val state = participant.reviewerState
                    val reviewed = state == ReviewerState.Accepted
                    val waitingForResponse = reviewed && participant.waitsForResponse == true

                    return@derived listOf(
                        ReviewerAction.ResumeReview(reviewed),
                        if (!reviewed) ReviewerAction.AcceptChanges else null,
                        if (!waitingForResponse) ReviewerAction.AcceptForever else null
                    ).filterNotNull()
                }
            }
        }
        emptyList<ReviewerAction.Executable>()
    }

    override val reviewerActions: Property<List<ReviewerAction.Executable>>
        get() = myReviewerActions

    override val authorActions: Property<List<AuthorAction>>
        get() = myAuthorActions

    override suspend fun executeReviewerAction(executable: ReviewerAction.Executable) {
        when (executable) {
            is ReviewerAction.AcceptChanges -> {
                // With the StickyApprove flag granted, false is sent and the local setting is
                // cleared to false. Otherwise null is sent and the setting is left untouched.
                apiVersionsVm.ifApiFlagGranted(CodeReviewService.Flags.StickyApprove, {
                    codeReviewService.setReviewFlag(review.id, false)
                    stickyApprove.value = false
                }) {
                    // server without sticky approve support
                    codeReviewService.setReviewFlag(review.id, null)
                }
            }
            is ReviewerAction.AcceptForever -> {
                // Sends true and stores true locally, inside the StickyApprove flag block.
                withApiFlag(CodeReviewService.Flags.StickyApprove) {
                    codeReviewService.setReviewFlag(review.id, true)
                    stickyApprove.value = true
                }
            }
            is ReviewerAction.WaitAuthorResponse -> {
                codeReviewService.discardReviewDraft(review.id)
            }
            is ReviewerAction.ResumeReview -> {
                codeReviewService.deleteReviewBranch(review.id)
            }
        }
    }

    override suspend fun executeAuthorAction(executable: AuthorAction.Executable) {
        when (executable) {
            AuthorAction.CloseReview -> {
                // The review ref is resolved to reach its project key, so this throws if the ref
                // cannot be resolved.
                codeReviewService.setReviewState(review.resolveOrThrow().projectKey.keyToIdentifier(), review.toReviewId(), CodeReviewState.Closed)
            }
            AuthorAction.EndTurn -> {
                // EndTurn and ResumeWork pass opposite boolean pairs to the same call: (false,
                // true) here and (true, false) below.
                codeReviewService.updateNotificationSettings(review.id, false, true)
            }
            AuthorAction.ResumeWork -> {
                codeReviewService.updateNotificationSettings(review.id, true, false)
            }

        }
    }

    // the single participant that is the current user; null when there is none or more than one
    private fun List<CodeReviewParticipant>.findMyParticipant(): CodeReviewParticipant? {
        // singleOrNull returns null for both zero and several matches, so a duplicated entry
        // counts as not found.
        return this.filter { it.user.id == me.id }.singleOrNull()
    }
}
