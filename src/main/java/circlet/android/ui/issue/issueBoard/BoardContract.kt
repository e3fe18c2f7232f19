/*
 * Defines the messages exchanged between the issue board's view and presenter, plus the column and
 * card data it shows. The presenter is typed over Action, which carries the user's choices, and
 * the view over ViewModel, which carries screen states, dialogs and board content. Moving an issue
 * can take two steps: a StatusDialog holds the pending MoveIssue, and the chosen status comes back
 * wrapped with it in MoveIssueWithStatus.
 */
package circlet.android.ui.issue.issueBoard

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.issueList.AndroidIssueFilterVm
import circlet.android.ui.issue.issueList.Element
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.client.api.IssueStatus
import circlet.planning.board.SprintVm
import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetime

interface BoardContract {

    /**
     * Sealed, so a `when` over these states must cover every subclass unless it has an else
     * branch.
     */
    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()
        object Error : ViewModel()
        object Finish : ViewModel()
        data class Filters(val filters: List<IssueListContract.IssueFilter>) : ViewModel()
        /**
         * Each BoardColumn carries its own cards, so one Issues value holds the whole board's
         * content.
         */
        data class Issues(val elements: List<BoardColumn>) : ViewModel()
        data class AvailableFilters(
            val filterIds: List<String>,
            val filterNames: List<String>,
            val selectedFilterIds: List<String>
        ) : ViewModel()
        data class BoardInfo(
            val projectId: String,
            val boardName: String,
            val boardId: String,
            val sprintId: String,
            val sprintTitle: String?,
            val sprints: List<SprintVm>,
            val url: String,
            val isFavorite: Boolean
        ) : ViewModel()
        data class FilterScreen(val filterId: String, val projectId: String, val custom: Boolean) : ViewModel()
        data class DateRangePicker(val filterVm: AndroidIssueFilterVm, val dateStart: KotlinXDate?, val dateEnd: KotlinXDate?) : ViewModel()
        /**
         * Keeps the MoveIssue that opened the dialog, so the same move can be sent back once a
         * status is picked.
         */
        data class StatusDialog(
            val statuses: List<Pair<String, Int>>,
            val moveAction: Action.MoveIssue,
            val issueNumber: String
        ) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class FilterSelected(val filterId: String) : Action()
        data class AddToFavorites(val boardId: String) : Action()
        data class RemoveFromFavorites(val boardId: String) : Action()
        object ResetFilters : Action()
        object ClearCacheAndFinish : Action()
        object ResetMovedIssue : Action()
        /**
         * Reuses the MoveIssue from StatusDialog unchanged, adding only the picked status.
         */
        data class MoveIssueWithStatus(val moveAction: MoveIssue, val status: String) : Action()
        data class RemoveFilter(val filter: IssueListContract.IssueFilter) : Action()
        data class DateRangeSelected(val filterVm: AndroidIssueFilterVm, val dateStart: KotlinXDate, val dateEnd: KotlinXDate) : Action()
        object AddFilter : Action()
        /**
         * Positions the card by column and issue index; nextIssueId is nullable.
         */
        data class MoveIssue(val columnIndex: Int,
                             val issueIndex: Int,
                             val issue: IssueListContract.IssueItem,
                             val nextIssueId: String?) : Action()
    }

    interface Presenter : ArchPresenter<Action>
    interface View : ArchView<ViewModel>

    /**
     * As a data class, equality and hashCode also compare lifetime and imageLoader, so two cards
     * with the same issue but different loaders are not equal.
     */
    data class IssueCard(
        val itemId: Long,
        val title: String,
        val assigneeId: String?,
        val issue: IssueListContract.IssueItem,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader,
        val isHidden: Boolean)

    /**
     * Repeats boardId and sprintId on every column.
     */
    data class BoardColumn(
        val id: String,
        val name: String,
        val statuses: List<IssueStatus>,
        val issues: List<IssueCard>,
        val canCreateIssue: Boolean,
        val canEditIssues: Boolean,
        val boardId: String,
        val sprintId: String)
}
