/*
 * Defines the contract for an issue list screen: the filter chips, the list rows, the actions the
 * view sends and the view models it receives. Each IssueFilter subclass works out its chip title
 * and empty text once, in its constructor, from a Context and its filter data, and passes them to
 * the base class with its filter view model. IssueItem carries row data, and its assignee and
 * status properties are set after construction. Presenter is typed on Action and View on
 * ViewModel, so those two sealed classes list every message the two sides exchange.
 */
package circlet.android.ui.issue.issueList

import android.content.Context
import androidx.annotation.StringRes
import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.IssueStatus
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.type.AutonumberCFFilter
import circlet.client.api.fields.type.DateCFFilter
import circlet.client.api.fields.type.DateTimeCFFilter
import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.PercentageCFFilter
import circlet.client.api.fields.type.StringCFFilter
import circlet.client.api.isMe
import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.CFFilter
import circlet.client.api.search.TextQueryCFFilter
import circlet.planning.BoardRecord
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.today
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import runtime.date.formatLocalDate

interface IssueListContract {

    /**
     * Base type for a filter chip. Title may be null, while emptyText is always a resolved string.
     * The vm is open so that subclasses can narrow its type, as Statuses, Tags and BoardSprint do.
     */
    abstract class IssueFilter(val title: String?, val emptyText: String, open val vm: AndroidIssueFilterVm?) {

        /**
         * A marker entry with empty texts and no view model, so it is the only filter whose vm is
         * null.
         */
        object AddNew : IssueFilter("", "", null)

        /**
         * The title is the "me" string when the profile belongs to the member whose id is meId.
         * Otherwise it is the given name, which is also used when profile is null and may itself
         * be null.
         */
        data class Profile(
            private val context: Context,
            val profile: TD_MemberProfile?,
            private val name: String?,
            private val meId: String,
            internal val lifetime: Lifetime,
            internal val imageLoader: ImageLoader,
            override val vm: AndroidIssueFilterVm,
            @StringRes private val emptyStateRes: Int,
            @StringRes internal val iconRes: Int
        ) :
            IssueFilter(
                if (profile != null && profile.isMe(meId))
                    context.getString(R.string.persons_assignee_me)
                else name,
                context.getString(emptyStateRes), vm)

        /**
         * Works like Profile, but the title falls back to the profile's username, so a null
         * profile gives a null title.
         */
        data class Assignee(
            private val context: Context,
            internal val profile: TD_MemberProfile?,
            private val meId: String,
            internal val lifetime: Lifetime,
            internal val imageLoader: ImageLoader,
            override val vm: AndroidIssueFilterVm,
            @StringRes private val emptyStateRes: Int = R.string.persons_assignee_empty
        ) :
            IssueFilter(
                if (profile != null && profile.isMe(meId))
                    context.getString(R.string.persons_assignee_me)
                else profile?.username,
                context.getString(emptyStateRes), vm
            )

        /**
         * The title is whatever rangeTitle is passed in. The pair holds the range ends, and either
         * end may be null.
         */
        data class DateRange(
            private val context: Context,
            val item: Pair<KotlinXDate?, KotlinXDate?>,
            override val vm: AndroidIssueFilterVm,
            private val rangeTitle: String,
            @StringRes private val emptyStateRes: Int
        ) : IssueFilter(rangeTitle, context.getString(emptyStateRes), vm)

        data class Statuses(
            private val context: Context,
            private val currentStatuses: List<IssueStatus>,
            override val vm: AndroidStatusIssueFilterVm
        ) : IssueFilter(
            title = if (currentStatuses.size < 3) {
                // With fewer than three statuses the names are joined, so two statuses give "Open,
                // Done" and none gives an empty title. Three or more switch to the count string.
                currentStatuses.joinToString(", ") { status -> status.name }
            } else {
                context.getString(R.string.status_title_count, currentStatuses.size)
            },
            emptyText = context.getString(R.string.statuses_empty),
            vm = vm
        )

        data class Tags(
            private val context: Context,
            private val items: List<PlanningTag>,
            override val vm: AndroidTagsIssueFilterVm
        ) : IssueFilter(
            title = if (items.size < 3) {
                // Any tag with a null name is shown as the untitled tag string, and the same
                // three-item cutoff as Statuses applies.
                items.joinToString(", ") { status -> status.name ?: context.getString(R.string.untitled_tag_name) }
            } else {
                context.getString(R.string.tag_title_count, items.size)
            },
            emptyText = context.getString(R.string.tags_empty),
            vm = vm
        )

        data class CustomField(
            private val context: Context,
            override val vm: AndroidIssueFilterVm,
            private val field: CFFilter
        ) : IssueFilter(
            // The title describes the field's current filter value; any other filter kind is a multi-value filter.
            title = run {
                // Starts from the field's display name. Each branch may wrap that name with a
                // description of the current filter value.
                var title = vm.nameProperty.value
                when (field) {
                    is IntCFFilter, is PercentageCFFilter -> {
                        // Int and percentage filters both reduce to a pair of nullable bounds, so
                        // they share the same formatting below.
                        val (start, end) =
                            if (field is IntCFFilter) {
                                field.from?.value to field.to?.value
                            } else {
                                (field as PercentageCFFilter).let {
                                    it.from?.value to it.to?.value
                                }
                            }
                        // When both bounds are null, the title stays the bare field name.
                        if (start != null || end != null) {

                            title = when {
                                // Given start null and end 10, the "to" string is used. Given 5
                                // and 10, the range string is used. Given 5 and null, the "from"
                                // string is used.
                                start == null -> context.getString(R.string.int_custom_field_filter_to_start, title, end)
                                end != null -> context.getString(
                                    R.string.int_custom_field_filter_range,
                                    title, start, end
                                )
                                else -> context.getString(R.string.int_custom_field_filter_from_start, title, start)
                            }
                        }
                    }

                    is AutonumberCFFilter, is StringCFFilter -> {
                        // The query text is filled in only when the field is also a
                        // TextQueryCFFilter. Otherwise an empty string goes in its place.
                        title = context.getString(
                            R.string.string_custom_field_filter,
                            title, if (field is TextQueryCFFilter) field.query else ""
                        )
                    }

                    is DateCFFilter, is DateTimeCFFilter -> {
                        val (fromDate, toDate) = when (field) {
                            is DateCFFilter -> {
                                field.from?.value?.localDate to field.to?.value?.localDate
                            }
                            is DateTimeCFFilter -> {
                                // For date-time filters only the date part is kept, so both kinds
                                // are formatted the same way.
                                field.from?.value?.localDateTime?.date to field.to?.value?.localDateTime?.date
                            }
                            else -> null to null
                        }
                        // Only a range with both ends set changes the title, so a half-open date
                        // range still shows just the field name.
                        if (fromDate != null && toDate != null) {
                            // Both dates are formatted relative to today's date.
                            title = context.getString(
                                R.string.date_custom_field_filter,
                                title,
                                formatLocalDate(fromDate, today().date),
                                formatLocalDate(toDate, today().date)
                            )
                        }
                    }

                    else -> {
                        // Every remaining filter kind is cast to AnyOfCFFilter. A filter of any
                        // other kind would make this cast throw a ClassCastException.
                        val count = (field as AnyOfCFFilter<*>).values.size
                        // A count of 0 or 1 uses the singular string, and 2 or more uses the
                        // plural string.
                        title = if (count < 2) {
                            context.getString(R.string.multi_custom_field_filter_singular, title, count)
                        } else {
                            context.getString(R.string.multi_custom_field_filter_plural, title, count)
                        }
                    }
                }
                return@run title
            },
            emptyText = vm.nameProperty.value,
            vm = vm
        )

        /**
         * The vm builds the label from a board and a sprint, either of which may be null, together
         * with the sprint count.
         */
        data class BoardSprint(
            private val context: Context,
            private val board: BoardRecord?,
            private val sprint: SprintRecord?,
            private val sprintCount: Int,
            override val vm: AndroidBoardSprintsTimeIssueFilterVm
        ) : IssueFilter(
            vm.buildLabel(board, sprint, sprintCount),
            context.getString(R.string.board_sprint_or_time_filter_empty),
            vm
        )


    }

    /**
     * One row of the list. Equality covers only the constructor values, which include the lifetime
     * and the image loader.
     */
    data class IssueItem(
        val title: String,
        val issueId: String,
        val issueNumber: Int,
        val projectKey: ProjectKey,
        val projectId: String,
        val dueDate: KotlinXDate?,
        val tags: List<PlanningTag>,
        val subissues: String?,
        val lifetime: Lifetime,
        val imageLoader: ImageLoader
    ) {
        /**
         * Both properties stay null until a caller assigns them. While unset, contentKey reports
         * null for them.
         */
        var assignee: AndroidUiProperty<TD_MemberProfile?>? = null
        var status: AndroidUiProperty<IssueStatus?>? = null

        /**
         * The current values of the body-held properties, which equality leaves out; diff callbacks compare it too.
         */
        val contentKey: List<Any?>
            get() = listOf(assignee?.currentValue, status?.currentValue)
    }

    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    /**
     * Actions the view sends. Requests that need no data are objects, and the rest carry the id,
     * link, query or item they refer to.
     */
    sealed class Action : ArchAction {
        object OnClose : Action()
        data class FilterSelected(val filterId: String) : Action()
        data class AddTodo(val link: String) : Action()
        data class RemoveTodo(val link: String) : Action()
        data class ProjectSelected(val projectId: String) : Action()
        data class SearchUpdate(val query: String) : Action()
        data class OnMenuRequested(val issue: IssueItem) : Action()
        data class DeleteIssue(val issue: IssueItem) : Action()
        /**
         * Carries two non-null dates, whereas the DateRangePicker view model allows either end to
         * be null.
         */
        data class DateRangeSelected(
            val filterVm: AndroidIssueFilterVm,
            val dateStart: KotlinXDate,
            val dateEnd: KotlinXDate
        ) : Action()

        object AddFilter : Action()
        object ResetFilters : Action()
        /**
         * Carries the IssueFilter object itself rather than an id. Its data-class equality
         * therefore includes the Context and the vm.
         */
        data class RemoveFilter(val filter: IssueFilter) : Action()

        /**
         * A parameterless request for the next portion of issues.
         */
        object LoadMore : Action()
    }

    /**
     * States and one-off events pushed to the view, from header and toast messages to menus,
     * pickers and the full list content.
     */
    sealed class ViewModel : ArchViewModel {
        data class Header(val projectName: String) : ViewModel()

        data class Toast(val msg: String) : ViewModel()

        /**
         * The custom flag tells the view which kind of filter screen to open for the given filter
         * and project.
         */
        data class FilterScreen(
            val filterId: String,
            val projectId: String,
            val custom: Boolean
        ) : ViewModel()

        data class IssueMenu(
            val issue: IssueItem,
            val link: String,
            val addedTodo: Boolean,
            val canEdit: Boolean
        ) : ViewModel()

        /**
         * The filter vm is passed through, so the chosen range can be sent back in
         * DateRangeSelected.
         */
        data class DateRangePicker(
            val filterVm: AndroidIssueFilterVm,
            val dateStart: KotlinXDate?,
            val dateEnd: KotlinXDate?
        ) : ViewModel()

        /**
         * Loading and empty are reported as two separate flags, so the view can tell an empty
         * result from one that is still loading.
         */
        data class ConnectivityViewProgress(
            val isLoading: Boolean,
            val isEmpty: Boolean
        ) : ViewModel()

        data class AvailableFilters(
            val filterIds: List<String>,
            val filterNames: List<String>,
            val selectedFilterIds: List<String>
        ) : ViewModel()

        /**
         * Holds the complete current list of filter chips and issue rows together.
         */
        data class Elements(
            val filters: List<IssueFilter>,
            val items: List<IssueItem>
        ) : ViewModel()
    }
}
