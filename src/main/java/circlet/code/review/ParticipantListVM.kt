package circlet.code.review

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.reactive.LifetimedLoadingProperty

interface ParticipantListVM {
    interface Participant {
        val profileRef: Ref<TD_MemberProfile>
    }

    interface EditableParticipant: Participant {
        /**
         * The status is read without a fixed value type, so callers only observe its loading.
         */
        val statusProperty: LifetimedLoadingProperty<*>
        suspend fun updateParticipant()
    }
}
