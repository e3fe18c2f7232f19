/*
 * Carries the issue identifiers of a multi-value issue custom field in the form used to test
 * filters.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueListCFInputValue(val issues : List<IssueIdentifier>) : CFInputValue {
    /**
     * Hands the list, the filter and the IssueCFInputValue constructor reference to matchesAny.
     */
    override fun matches(filter: CFFilter): Boolean = matchesAny(issues, filter, ::IssueCFInputValue)
}
