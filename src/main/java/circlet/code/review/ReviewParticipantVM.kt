/*
 * Declares the view-model contract for a review's participant list: the reactive participants and
 * current participant, a writable selection, reviewer and author actions, and suspending calls
 * that run the executable ones.
 */
package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property

interface ReviewParticipantVM : Lifetimed {
    val pendingMessageCounter: Ref<CodeReviewPendingMessageCounter>

    val pendingMessageCount: Property<Int>

    val participants: Property<List<Participant>>
    val selectedParticipant: MutableProperty<Int?>

    val currentParticipant: Property<CodeReviewParticipant?>

    val reviewerActions: Property<List<ReviewerAction>>

    val authorActions: Property<List<AuthorAction>>
    suspend fun executeReviewerAction(executable: ReviewerAction.Executable)

    suspend fun executeAuthorAction(executable: AuthorAction.Executable)

    /**
     * Status is nullable because computeParticipantStatus can return null.
     */
    data class Participant(val profile: Ref<TD_MemberProfile>, val status: ReviewParticipantStatus?, val role: CodeReviewParticipantRole)
}
