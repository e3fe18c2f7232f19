/*
 * Declares the messages passed between the developer tools screen and its presenter: the row kinds
 * of the list, the three states the view renders and the four requests the user can make.
 */
package circlet.android.ui.devtools

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.platform.DevToolDiffItem
import circlet.platform.DevToolUserTimingEvent
import circlet.platform.DevToolsMode
import circlet.platform.DevToolsSorting
import circlet.platform.DevToolsStateSummary
import circlet.platform.client.ArenaDebugInfo

interface DevToolsContract {
    /**
     * One row of the list; key (or id for events) tells rows apart between two lists.
     */
    sealed class Item {
        /**
         * diff is nullable, so an arena row may come with or without a change record.
         */
        data class Arena(val value: ArenaDebugInfo, val diff: DevToolDiffItem?, val key: String) : Item()
        data class Timing(val value: DevToolUserTimingEvent, val key: String) : Item()
        data class Event(val eventType: Int, val id: String) : Item()
    }

    sealed class ViewModel : ArchViewModel {
        data class Items(val items: List<Item>, val summary: DevToolsStateSummary) : ViewModel()
        /**
         * client holds the text that the fragment copies into the search field while that field is
         * empty.
         */
        data class Filter(val sortTypes: List<DevToolsSorting>, val client: String) : ViewModel()
        data class Mode(val modeType: DevToolsMode) : ViewModel()
    }

    sealed class Action : ArchAction {
        /**
         * An object, since a refresh carries no data.
         */
        object Refresh : Action()
        data class Search(val query: String) : Action()
        data class ChangeMode(val mode: DevToolsMode) : Action()
        data class ChangeSorting(val sorting: DevToolsSorting) : Action()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
