/*
 * Declares the view model for a review's participant list: an edit flag that may still be loading
 * and a reactive list of participants, each with profile refs, role and edit hooks.
 */
package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipantRole
import circlet.platform.api.Ref
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property

interface ParticipantListVM {
    val canEdit: LoadingProperty<Boolean>
    val participants: Property<List<EditableParticipant>>

    interface Participant {
        val profileRef: Ref<TD_MemberProfile>
        val profile: Ref<TD_MemberProfile>
        // Nullable, so callers must handle a participant with no status.
        val status: ReviewParticipantStatus?
        val role: CodeReviewParticipantRole
        val isCurrentUserAuthor: Boolean
    }

    interface EditableParticipant: Participant {
        val statusProperty: LifetimedLoadingProperty<*>
        val canToggleReviewOnlyOwnedFiles: Property<Boolean>
        val hasPermissionToRemove: LifetimedLoadingProperty<Boolean>
        suspend fun updateParticipant()
    }
}
