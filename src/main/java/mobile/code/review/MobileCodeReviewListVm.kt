/*
 * Backs a code review list screen for one project with eight filters, the subset of them shown to
 * the user, and a paged list of reviews from the code review service. Each page load reads the
 * current filter values and maps them to findReviews arguments. When a new filter set is assigned,
 * the init subscription rebuilds the list of visible filters and bumps the numeric query string.
 * The filter values are immutable data classes, so changing one means assigning a new
 * CodeReviewFilterList copy to the property.
 */
package mobile.code.review

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.code.api.impl.asCodeReviewService
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiService
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.PropertyImpl
import runtime.x.XFilteredListState

class MobileCodeReviewListVm(
    val lifetime: LifetimeSource,
    val projectKey: ProjectKey,
    val workspace: Workspace,
    client: KCircletClient,
    apiService: ApiService
) {
    /**
     * Holds the current values of all eight filters. Assigning a new copy runs the forEach in
     * init, which updates the visible filters and the query.
     */
    val filterListProperty: PropertyImpl<CodeReviewFilterList> = PropertyImpl(CodeReviewFilterList())
    /**
     * This is the same property object under a second name. The page loader and the init
     * subscription both read it through this alias.
     */
    val filterListAlias = filterListProperty

    /**
     * Holds only the filters whose isVisible is true, in the fixed order used in init. With the
     * defaults this is State, Author and Sorting.
     */
    val filterItemsProperty = PropertyImpl(emptyList<CodeReviewFilter>())
    val reviewListState: XFilteredListState<CodeReviewListItem> = lifetime.run {
        // Items are keyed by review id. The loader ignores its first argument and passes its
        // second as the first argument of findReviews.
        XFilteredListStateOnFluxBatch(
            lifetime,
            client,
            20,
            { item -> item.review.id },
            { _, acc ->
                val profileIdFilter = filterListAlias.value.author.commitFilter.profile
                // Hidden filters are sent as well, because this loader never checks isVisible.
                val reviewerIdFilter = filterListAlias.value.reviewer.commitFilter.profile
                // A null name filter becomes an empty string and a null sorting becomes
                // CreatedAtDesc. Member profiles are passed as ProfileIdentifier.Id, or as null
                // when unset.
                client.api.asCodeReviewService().findReviews(
                    acc,
                    ProjectIdentifier.Key(projectKey.key),
                    filterListAlias.value.state.commitFilter.state,
                    filterListAlias.value.nameBranchOrId.commitFilter.value?:"",
                    profileIdFilter?.let { ProfileIdentifier.Id(it.id) },
                    filterListAlias.value.datesRange.commitFilter.startDate,
                    filterListAlias.value.datesRange.commitFilter.endDate,
                    filterListAlias.value.sorting.commitFilter.value?: ReviewSorting.CreatedAtDesc,
                    reviewerIdFilter?.let { ProfileIdentifier.Id(it.id) },
                    filterListAlias.value.type.commitFilter.type,
                    filterListAlias.value.repository.commitFilter.name,
                    null,
                    null
                )
            }
        )
    }

    init {
        // The query must stay a decimal integer string, because each filter change parses it with
        // toInt. It counts up 0, 1, 2 and so on.
        reviewListState.query.value = "0"

        // The subscription is bound to lifetime.
        filterListAlias.forEach(lifetime) { filters ->
            val buildList = ArrayList<CodeReviewFilter>().apply {
                filters.state.addIfVisible(this)
                filters.repository.addIfVisible(this)
                filters.type.addIfVisible(this)
                filters.author.addIfVisible(this)
                filters.reviewer.addIfVisible(this)
                filters.nameBranchOrId.addIfVisible(this)
                filters.datesRange.addIfVisible(this)
                filters.sorting.addIfVisible(this)
            }
            filterItemsProperty.value = buildList
            // Bump the query so the list picks up the new filters
            reviewListState.query.value = (reviewListState.query.value.toInt() + 1).toString()
        }
    }

    /**
     * By default there is no state, repository, type, author, reviewer or date filter, the name is
     * an empty string and sorting is CreatedAtDesc. Only state, author and sorting start visible.
     */
    data class CodeReviewFilterList(
        val state: FilterWithVisibility<CodeReviewFilter.State> = FilterWithVisibility(CodeReviewFilter.State(null), true),
        val repository: FilterWithVisibility<CodeReviewFilter.Repository> = FilterWithVisibility(CodeReviewFilter.Repository(null), false),
        val type: FilterWithVisibility<CodeReviewFilter.Type> = FilterWithVisibility(CodeReviewFilter.Type(null), false),
        val author: FilterWithVisibility<CodeReviewFilter.Author> = FilterWithVisibility(CodeReviewFilter.Author(null, null), true),
        val reviewer: FilterWithVisibility<CodeReviewFilter.Reviewer> = FilterWithVisibility(CodeReviewFilter.Reviewer(null, null), false),
        val nameBranchOrId: FilterWithVisibility<CodeReviewFilter.NameBranchOrId> = FilterWithVisibility(CodeReviewFilter.NameBranchOrId(""), false),
        val datesRange: FilterWithVisibility<CodeReviewFilter.DatesRange> = FilterWithVisibility(CodeReviewFilter.DatesRange(null, null), false),
        val sorting: FilterWithVisibility<CodeReviewFilter.Sorting> = FilterWithVisibility(CodeReviewFilter.Sorting(ReviewSorting.CreatedAtDesc), true)
    ) {
        /**
         * Returns all eight filters regardless of visibility, in the same order used for the
         * visible list.
         */
        fun collectFilters() : ArrayList<CodeReviewFilter> {
            return arrayListOf(
                state.commitFilter,
                repository.commitFilter,
                type.commitFilter,
                author.commitFilter,
                reviewer.commitFilter,
                nameBranchOrId.commitFilter,
                datesRange.commitFilter,
                sorting.commitFilter
            )
        }
    }

    /**
     * Pairs a filter value with whether it appears in filterItemsProperty. A hidden filter still
     * shapes the review query.
     */
    data class FilterWithVisibility<T: CodeReviewFilter>(val commitFilter: T, val isVisible: Boolean) {
        fun addIfVisible(list: ArrayList<CodeReviewFilter>) {
            if (this.isVisible) list.add(this.commitFilter)
        }
    }

    sealed class CodeReviewFilter {
        data class State(val state: CodeReviewStateFilter?) : CodeReviewFilter()
        data class Repository(val name: String?): CodeReviewFilter()
        data class Type(val type: ReviewType?): CodeReviewFilter()
        data class Author(val name: String?, val profile: TD_MemberProfile?): CodeReviewFilter()
        data class Reviewer(val name: String?, val profile: TD_MemberProfile?): CodeReviewFilter()
        data class NameBranchOrId(val value: String?): CodeReviewFilter()
        /**
         * Setting one date and leaving the other null makes require throw
         * IllegalArgumentException, for example DatesRange(start, null).
         */
        data class DatesRange(val startDate: KotlinXDate?, val endDate: KotlinXDate?): CodeReviewFilter(){
            init {
                require((startDate == null && endDate == null) || (startDate != null && endDate != null)) {
                    "startDate and endDate should be both null or both non-null"
                }
            }
        }
        data class Sorting(val value: ReviewSorting?): CodeReviewFilter()
    }
}
