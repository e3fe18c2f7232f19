/*
 * Defines the messages exchanged between the absence editing screen and its presenter. User edits
 * travel to the presenter as Action objects. The presenter answers with small ViewModel objects,
 * each carrying one piece of screen state for the view to render. Save and Delete carry no data,
 * while each Set action carries one field value. Reasons are sent as a whole list with a selection
 * flag per item.
 */
package circlet.android.ui.absence

import circlet.absences.AlterAbsenceMode
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.KotlinXDate

interface AlterAbsenceContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    abstract class Action : ArchAction {

        object Save : Action()

        object Delete : Action()

        data class SetReason(val id: String) : Action()
        data class SetLocation(val value: String) : Action()
        data class SetStartDate(val value: KotlinXDate) : Action()
        data class SetEndDate(val value: KotlinXDate) : Action()
        data class SetDescription(val value: String) : Action()
        data class SetAvailable(val value: Boolean) : Action()
    }

    abstract class ViewModel : ArchViewModel {
        data class Description(val value: String) : ViewModel()
        data class Mode(val value: AlterAbsenceMode) : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
        data class Available(val value: Boolean) : ViewModel()
        data class StartDate(val value: KotlinXDate, val presentation: String) : ViewModel()
        data class AlterAbsenceResult(val success: Boolean, val message: String) : ViewModel() {
            /**
             * Takes the same two values with the message first and forwards them to the primary
             * constructor; the presenter builds results in this order.
             */
            constructor(message: String, success: Boolean) : this(success, message)
        }
        data class EndDate(val value: KotlinXDate, val presentation: String) : ViewModel()
        /**
         * initial is the display name of the location already selected, or null when none is
         * selected.
         */
        data class Locations(val values: List<String>, val initial: String?) : ViewModel()
        data class Reasons(val items: List<AbsenceReasonItem>) : ViewModel()
    }

    /**
     * One row of the reason list; selected marks the row whose id matches the current selection.
     */
    data class AbsenceReasonItem(
        val record: AbsenceReasonRecord,
        val selected: Boolean,
        val reasonId: String
    )
}
