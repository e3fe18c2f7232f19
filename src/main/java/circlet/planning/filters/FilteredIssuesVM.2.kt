/*
 * Splits a loading list of issues into those matching and those not matching the current filter
 * state. Each issue is first bundled with its topics and sprints refs, and the bundles become
 * issue and predicate-info pairs. These pairs are combined with the filter state, tested against
 * every predicate, partitioned and debounced. The two public properties expose the halves while
 * carrying through the pipeline's loading or failure state.
 */
package circlet.planning.filters

import circlet.planning.IssueSprints
import circlet.planning.IssueTopics
import circlet.planning.board.IssueVmWithCustomFields
import circlet.platform.client.KCircletClient
import circlet.platform.client.toExtRef
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.klogging.KLogging
import runtime.reactive.LifetimedLoadingPropertyImpl
import runtime.reactive.LoadingPropertyImpl
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.combineLoading
import runtime.reactive.debounceLoading
import runtime.reactive.derived
import runtime.reactive.flatMapLoading
import runtime.reactive.loadingPropertyOf
import runtime.reactive.mapLoading
import runtime.reactive.property.map

class FilteredIssuesVM<I : IssueVmWithCustomFields>(
    override val lifetime: Lifetime,
    client: KCircletClient,
    loadingIssues: LifetimedLoadingPropertyImpl<List<I>>,
    filterState: Property<RegularIssuesFiltersVm.State>
) : Lifetimed {

    /**
     * An issue matches only if every predicate returns true. `all` stops at the first false, so
     * the order affects only cost, not the result.
     */
    private val issueFilterPredicates = listOf(
        AssigneeIssueFilter,
        CreatedByFilter,
        CreationTimeFilter,
        DueDateFilter,
        TagsFilter,
        TopicsFilter,
        SprintsFilter,
        BoardsFilter,
        CustomFieldsFilter,
        TextSearchFilter,
        StatusFilter
    )

    private val refsBuilder: LifetimedLoadingPropertyImpl<List<Pair<IssueVmWithCustomFields, IssuePredicateInfo>>> = run {
        // Each issue gets a bundle of its own ref plus its topics and sprints refs. A copy of the
        // whole list is passed to resolveRefsOrFetch before the step yields it.
        val refs = mapLoading(loadingIssues, CoroutineStart.DEFAULT) { issues ->
            issues.map { issue ->
                // don't add things you don't need here
                val issueRef = issue.issueRef
                IssuePredicateRefs<IssueVmWithCustomFields>(
                    issue,
                    issueRef.toExtRef(IssueTopics::class),
                    issueRef.toExtRef(IssueSprints::class)
                )
            }.apply {
                resolveRefsOrFetch(client, ArrayList(this))
            }
        }
        // Each new bundle list becomes a property of issue and info pairs, wrapped as always
        // Loaded.
        flatMapLoading(refs) { list ->
            val infos = IssueWithPredicateInfos(this, list)
            LoadingPropertyImpl(lifetime, map(infos) { value -> loaded(value) })
        }
    }

    private val issuesMatchingAndNot = run {
        // The plain filter state is wrapped as Loaded so it can be combined with the loading
        // pairs.
        val filterState = map(filterState) { value -> loaded(value) }
        val split = mapLoading(combineLoading(refsBuilder, filterState)) { (issues, filters) ->
            issues
                .partition { (_, predicateInfo) ->
                    issueFilterPredicates.all { it(predicateInfo, filters) }
                }
                .let { (matching, notMatching) ->
                    @Suppress("UNCHECKED_CAST")
                    Pair(matching.map { it.first as I }, notMatching.map { it.first as I })
                }
        }
        // Debouncing collapses rapid issue or filter changes into fewer emitted splits.
        debounceLoading(split)
    }

    /**
     * Only the matching half is turned into a loading property bound to the lifetime. The
     * non-matching half stays a derived LoadingValue.
     */
    val matchingIssues = derived(false) { issuesMatchingAndNot.live.mapValue { p -> p.first } }.loadingPropertyOf(lifetime)
    val notMatchingIssues = derived(false) { issuesMatchingAndNot.live.mapValue { p -> p.second } }

    private fun <T> loaded(value: T): LoadingValue<T> = LoadingValue.Loaded(value)

    /**
     * Loading and Failure pass through unchanged, and only Loaded values are transformed, so each
     * half reflects the pipeline's state.
     */
    private fun <T, R> LoadingValue<T>.mapValue(f: (T) -> R): LoadingValue<R> = when (this) {
        is LoadingValue.Loaded -> LoadingValue.Loaded(f(value))
        is LoadingValue.Failure -> LoadingValue.Failure(error)
        LoadingValue.Loading -> LoadingValue.Loading
    }

    private companion object : KLogging()
}
