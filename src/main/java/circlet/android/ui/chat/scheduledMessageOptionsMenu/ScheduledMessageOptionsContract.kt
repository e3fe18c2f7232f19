/*
 * Declares the contract for the scheduled-message options screen. The view receives either a list
 * of time options or a loading flag, and the presenter takes actions. Each option carries a string
 * id that the diff callback uses to match rows.
 */
package circlet.android.ui.chat.scheduledMessageOptionsMenu

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.m2.PostponedMessageScheduleOption

interface ScheduledMessageOptionsContract {
    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction

    sealed class ViewModel : ArchViewModel {
        data class ScheduledTimeOptionsList(
            val elements: List<ScheduledTimeOption>,
        ) : ViewModel()

        data class ConnectivityViewProgress(
            val isLoading: Boolean,
        ) : ViewModel()
    }

    sealed class ScheduledTimeOption {

        abstract val id: String

        data class SuggestedOption(
            override val id: String,
            val option: PostponedMessageScheduleOption,
        ) : ScheduledTimeOption()

        object CustomOption : ScheduledTimeOption() {
            /**
             * The fixed id lets the custom entry keep its row across list updates.
             */
            override val id: String = "customOption"
        }


    }
}
