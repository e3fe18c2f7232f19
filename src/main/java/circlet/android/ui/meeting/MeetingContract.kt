/*
 * Declares the messages passed between the meeting details screen and its presenter. The view
 * sends Action values, and the presenter answers with ViewModel values: loading, content and error
 * markers, shared screen settings, and one data class per screen block. Participant is not a
 * ViewModel itself and reaches the view only inside Participants.
 */
package circlet.android.ui.meeting

import androidx.annotation.StringRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile
import circlet.common.meetings.EventParticipationStatus
import circlet.m2.ui.ChatIcon
import circlet.meetings.RecurrentModification
import circlet.meetings.vm.MeetingDetailsVM
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

class MeetingContract {
    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        /**
         * Pairs the chosen status with a RecurrentModification, one of the choices that
         * ParticipationStatus.availableNotifications offers.
         */
        data class UpdateParticipation(
            val status: EventParticipationStatus,
            val reccurance: RecurrentModification
        ) : Action()
    }

    sealed class ViewModel : ArchViewModel {
        object ShowLoading : ViewModel()

        data class ScreenSettings(val imageLoader: ImageLoader, val lifetime: LifetimeSource, val endpoint: String) : ViewModel()

        data class Header(
            val title: String,
            val organizedBy: String?,
            val dates: String,
            val occurrence: String
        ) : ViewModel()

        /**
         * editable tells the view whether the status may be changed at all.
         */
        data class ParticipationStatus(
            val editable: Boolean,
            val status: EventParticipationStatus,
            val availableNotifications: List<RecurrentModification>
        ) : ViewModel()

        /**
         * Each participant carries its own Lifetime, and memberProfile may be null; isTeam
         * separates team entries from single members.
         */
        data class Participant(
            val id: String,
            val memberProfile: TD_MemberProfile?,
            val icon: ChatIcon,
            val name: String,
            val statusDescription: String?,
            val isTeam: Boolean,
            val status: EventParticipationStatus,
            val lifetime: Lifetime
        )

        object ShowContent : ViewModel()

        object ShowError : ViewModel()

        /**
         * openedTitle and closedTitle give the block heading for its expanded and collapsed
         * states, and visible lets the whole block be hidden.
         */
        data class Locations(
            val visible: Boolean,
            val openedTitle: String,
            val closedTitle: String,
            val locs: List<MeetingDetailsVM.Location>
        ) : ViewModel()

        data class Participants(
            val visible: Boolean,
            val title: String,
            val participants: List<Participant>
        ) : ViewModel()

        /**
         * blockTitle is a string resource id, while text and link are nullable and may be absent
         * even when the block is visible.
         */
        data class JoinLink(
            val visible: Boolean,
            @StringRes
            val blockTitle: Int,
            val text: String?,
            val link: String?,
            val endpoint: String
        ) : ViewModel()
    }
}
