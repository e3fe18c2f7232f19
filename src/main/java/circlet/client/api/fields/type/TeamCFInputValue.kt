/*
 * Matches a team custom-field input against a filter: empty filters pass, and non-team filters
 * fail.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TeamCFInputValue(val team: String?) : CFInputValue {
    override fun matches(filter: CFFilter): Boolean {
        if (filter.isEmpty()) return true
        if (filter !is TeamCFFilter) return false

        // Equality here compares only the team string.
        return this in filter.values
    }
}
