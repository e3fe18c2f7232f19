/*
 * Wraps one optional issue identifier as custom field input. An empty filter accepts it, filters
 * of other types reject it, and an IssueCFFilter accepts it when it holds an equal value.
 */
package circlet.planning

import circlet.client.api.IssueIdentifier
import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.CFFilter
import circlet.client.api.fields.CFInputValue
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class IssueCFInputValue(val issue: IssueIdentifier?) : CFInputValue {
    override fun matches(filter: CFFilter): Boolean = when {
        filter.isEmpty() -> true
        filter !is IssueCFFilter -> false
        else -> {
            filter as AnyOfCFFilter<*>
            // Data-class equality compares the identifier, so a null issue matches only a
            // null-issue value.
            filter.values.contains(this)
        }
    }
}
