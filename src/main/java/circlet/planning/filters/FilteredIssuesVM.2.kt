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
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.combineLoading
import runtime.reactive.debounceLoading
import runtime.reactive.derived
import runtime.reactive.flatMapLoading
import runtime.reactive.flattenLoading
import runtime.reactive.immutableLoading
import runtime.reactive.loadingPropertyOf
import runtime.reactive.map
import runtime.reactive.mapLoading

class FilteredIssuesVM<I : IssueVmWithCustomFields>(
    override val lifetime: Lifetime,
    client: KCircletClient,
    loadingIssues: LifetimedLoadingPropertyImpl<List<I>>,
    filterState: Property<RegularIssuesFiltersVm.State>
) : Lifetimed {

    /**
     * An issue matches only if every predicate here returns true; an empty filter in the state
     * makes its predicate pass everything.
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

    private val refsBuilder = run {
        loadingIssues.mapLoading(CoroutineStart.DEFAULT) {
            it.map { issue ->
                // don't add things you don't need here
                val issueRef = issue.issueRef()
                IssuePredicateRefs(
                    issue,
                    issueRef.toExtRef<IssueTopics>(),
                    issueRef.toExtRef<IssueSprints>()
                )
            }.apply {
                // Resolves or fetches the topic and sprint refs for all issues in one batch, so
                // the predicates can read them without further loading.
                resolveRefsOrFetch(client, this)
            }
        }.flatMapLoading(IssueWithPredicateInfos)
    }

    private val issuesMatchingAndNot = run {
        // Lifts the plain filter property into a loading property so it can be combined with the
        // loading issue refs.
        val filterState = immutableLoading(LoadingValue.Loaded(filterState)).flattenLoading(lifetime)
        // Splits issues into matching and not matching in one pass, keeping their original order
        // in each list.
        refsBuilder.combineLoading(filterState) { issues, filters ->
            issues
                .partition { (_, predicateInfo) ->
                    issueFilterPredicates.all { it(predicateInfo, filters) }
                }
                .let { (matching, notMatching) ->
                    Pair(matching.map { it.first }, notMatching.map { it.first })
                }
        }
    }.debounceLoading()

    val matchingIssues = loadingPropertyOf(lifetime, derived(false) { issuesMatchingAndNot.live.map { p -> p.first } })
    /**
     * Starts from the debounced split, so it changes together with matchingIssues.
     */
    val notMatchingIssues = derived(false) { issuesMatchingAndNot.live.map { p -> p.second } }

    private companion object : KLogging()
}
