/*
 * A quick filter is either a predefined IssueListQuickFilter or a saved one with optional id, name
 * and expression.
 */
package circlet.planning.issue.list

import circlet.planning.search.IssueListQuickFilter

sealed interface QuickFilterOption {
    data class Predefined(val quickFilter: IssueListQuickFilter) : QuickFilterOption
    data class Saved(val id: String? = null, val name: String? = null, val expression: String? = null) : QuickFilterOption
}
