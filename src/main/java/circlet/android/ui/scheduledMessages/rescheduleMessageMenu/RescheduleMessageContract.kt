/*
 * Declares the actions and view models passed between the reschedule sheet and its presenter. The
 * view sends UpdateDateTime when a picker changes the value and SaveCurrentSelection from the save
 * button. The presenter answers with ScheduledTimeParams to redraw the sheet, or with one of two
 * dismiss models.
 */
package circlet.android.ui.scheduledMessages.rescheduleMessageMenu

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.platform.api.KotlinXDateTime

interface RescheduleMessageContract {

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class Action : ArchAction {
        data class UpdateDateTime(val newDateTime: KotlinXDateTime) : Action()
        object SaveCurrentSelection : Action()
    }

    sealed class ViewModel : ArchViewModel {
        data class ScheduledTimeParams(
            val timeFormatted: String,
            val dateFormatted: String,
            val dateTime: KotlinXDateTime
        ) : ViewModel()

        /**
         * Closes the sheet without a result, while DismissMenuWithResult also hands the chosen
         * date-time back to the caller.
         */
        object DismissMenu : ViewModel()
        data class DismissMenuWithResult(
            val dateTime: KotlinXDateTime
        ) : ViewModel()
    }
}
