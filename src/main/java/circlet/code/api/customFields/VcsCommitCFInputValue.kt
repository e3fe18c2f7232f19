/*
 * Input value of a single-commit field, where the commit may be absent, tested against search
 * filters.
 */
package circlet.code.api.customFields

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VcsCommitCFInputValue(val commit: CFCommitIdentifier?) : CFInputValue {

    override fun matches(filter: CFFilter): Boolean {
        // An empty filter matches everything, including a null commit.
        if (filter.isEmpty()) {
            return true
        }
        // A null commit never matches a non-empty filter. Query "a1" matches hash "a1b2" but not
        // "A1B2".
        if (filter is VcsCommitCFFilter && commit?.hashString()?.startsWith(filter.query, ignoreCase = false) == true) {
            return true
        }
        return false
    }
}
