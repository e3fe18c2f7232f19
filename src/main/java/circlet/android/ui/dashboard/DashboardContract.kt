/*
 * Declares the dashboard contract as nested sealed types. Action lists the requests that can go to
 * the presenter, and ViewModel lists the states the view receives. Presenter is typed over Action
 * and View over ViewModel, so a when over either hierarchy can be exhaustive. The UserStatus
 * variants carry callbacks next to their display text, so one state both draws the status and
 * wires its buttons.
 */
package circlet.android.ui.dashboard

import android.graphics.drawable.Drawable
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.platform.api.KotlinXDateTime
import libraries.coroutines.extra.Lifetime
import org.joda.time.LocalDate

interface DashboardContract {
    sealed class Action : ArchAction {
        data class ChangeDisplayedDate(val date: LocalDate) : Action()
        data class NavigateToMeeting(val id: String, val start: Long, val end: Long) : Action()
    }

    sealed class ViewModel : ArchViewModel {

        data class CalendarRange(val minDate: LocalDate, val maxDate: LocalDate) : ViewModel()

        /**
         * canAddAbsence is read by DashboardUpdateRunnable, together with its own flag, to show or
         * hide the absences placeholder.
         */
        data class WidgetsData(
            val lifetime: Lifetime,
            val meetings: List<CalendarItemViewModel>,
            val absences: List<AbsencesItemViewModel>,
            val canAddAbsence: Boolean
        ) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        /**
         * Every variant shares these five fields, so UserStatusClickListener can invoke
         * availabilityButtonAction without knowing which variant it holds.
         */
        sealed class UserStatus : ViewModel() {
            abstract val isAvailable: Boolean
            abstract val availabilityButtonAction: () -> Unit
            abstract val statusHint: CharSequence
            abstract val eventIcon: Drawable?
            abstract val eventTitle: CharSequence?

            data class Default(
                override val isAvailable: Boolean,
                override val availabilityButtonAction: () -> Unit,
                override val statusHint: CharSequence,
                override val eventIcon: Drawable?,
                override val eventTitle: CharSequence?
            ) : UserStatus()

            /**
             * System adds only eventTime to the shared fields.
             */
            data class System(
                override val isAvailable: Boolean,
                override val availabilityButtonAction: () -> Unit,
                override val statusHint: CharSequence,
                override val eventIcon: Drawable?,
                override val eventTitle: CharSequence?,
                val eventTime: CharSequence?
            ) : UserStatus()

            /**
             * Custom adds the selected time limit as a label-time pair and the list of selectable
             * pairs. changeTillTimeAction may be null, while changeCustomName is always present
             * and accepts a null name.
             */
            data class Custom(
                override val isAvailable: Boolean,
                override val availabilityButtonAction: () -> Unit,
                override val statusHint: CharSequence,
                override val eventIcon: Drawable?,
                override val eventTitle: CharSequence?,
                val timeConstraintSelected: Pair<String, KotlinXDateTime>,
                val changeTillTimeAction: ((KotlinXDateTime) -> Unit)?,
                val timeConstraintOptions: List<Pair<String, KotlinXDateTime>>,
                val changeCustomName: ((String?) -> Unit)
            ) : UserStatus()
        }
    }

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
}
