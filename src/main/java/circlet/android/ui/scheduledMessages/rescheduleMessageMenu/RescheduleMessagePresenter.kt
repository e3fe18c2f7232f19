/*
 * Holds the date-time being edited in the reschedule sheet and turns view actions into view
 * models. On subscribe it either dismisses at once, when no starting date-time was given, or
 * publishes the formatted time and date. Each UpdateDateTime replaces the held value and
 * republishes it, and SaveCurrentSelection returns the held value inside DismissMenuWithResult.
 */
package circlet.android.ui.scheduledMessages.rescheduleMessageMenu

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.dateTimeFromMillis
import circlet.platform.api.millis
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.date.DateFormat
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class RescheduleMessagePresenter(view: RescheduleMessageContract.View,
                                 initialDateTime: KotlinXDateTime?,
                                 sessionNavigation: ((UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation))
    : BasePresenter<RescheduleMessageContract.Action, RescheduleMessageContract.ViewModel>(view, sessionNavigation, null),
    RescheduleMessageContract.Presenter {

    // Epoch zero stands for "no date given"
    private var selectedDateTime: KotlinXDateTime = initialDateTime ?: dateTimeFromMillis(0L)

    /**
     * Only the two Action subtypes are handled; neither one uses lifetime, session or navigation.
     */
    override suspend fun handleAction(lifetime: Lifetime, session: UserSession, navigation: Navigation, action: RescheduleMessageContract.Action) {
        when (val currentAction = action) {
            RescheduleMessageContract.Action.SaveCurrentSelection -> {
                registerViewModel(RescheduleMessageContract.ViewModel.DismissMenuWithResult(selectedDateTime))
            }
            is RescheduleMessageContract.Action.UpdateDateTime -> {
                // Stored before publishing, so a later Save returns exactly what the view last
                // showed.
                selectedDateTime = currentAction.newDateTime
                publishScheduledTimeParams()
            }
        }
    }

    /**
     * Formats the same millis twice, once as hours and minutes and once as day, month and year,
     * and sends both strings together with the raw value so that the pickers can rebuild a
     * date-time from it.
     */
    private fun publishScheduledTimeParams() {
        val timeFormatted: String = DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(selectedDateTime.millis)
        val dateFormatted: String = DateFormat.DAY_MONTH_AND_YEAR.jodaTimeFormatter.print(selectedDateTime.millis)
        registerViewModel(RescheduleMessageContract.ViewModel.ScheduledTimeParams(
            timeFormatted, dateFormatted, selectedDateTime))
    }

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, activeWorkspace: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // Compares against the fallback given when initialDateTime was null, so a sheet opened
        // without a date closes without showing anything.
        if (selectedDateTime == dateTimeFromMillis(0L)) {
            registerViewModel(RescheduleMessageContract.ViewModel.DismissMenu)
        } else {
            publishScheduledTimeParams()
        }
    }

}
