/*
 * Input value holding several commit identifiers, matched against filters the same way as the
 * single-commit input value.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitListCFInputValue(val commits: List<CFCommitIdentifier>) : CFInputValue {

    override fun matches(filter: CFFilter): Boolean {
        // An empty filter matches, even when the list is empty.
        if (filter.isEmpty()) {
            return true
        }
        if (filter is VcsCommitCFFilter) {
            // True if any hash starts with the query, case-sensitively. An empty list gives false.
            return commits.any { commit ->
                commit.hashString().startsWith(filter.query, ignoreCase = false)
            }
        }
        // Filters of any other type never match.
        return false
    }
}
