/*
 * Function object that unwraps a loading list of mapped issue filters with getValueOrThrow,
 * handing callers the plain list.
 */
package circlet.android.ui.issue.issueList

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.getValueOrThrow

object IssuesListAllFilters : (Lifetimed, LoadingValue<List<MappedIssuesFiltersItem>>) -> List<MappedIssuesFiltersItem> {
    override fun invoke(lifetimed: Lifetimed, value: LoadingValue<List<MappedIssuesFiltersItem>>) = value.getValueOrThrow()
}
