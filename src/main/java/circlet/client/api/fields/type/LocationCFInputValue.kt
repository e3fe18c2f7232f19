/*
 * Location as the editor sees it, a bare optional id string that can be tested against a location
 * filter.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class LocationCFInputValue(
    val location: String?
) : CFInputValue {
    override fun matches(filter: CFFilter): Boolean = when {
        // Checked before the type test, so an empty filter of any kind matches.
        filter.isEmpty() -> true
        filter !is LocationCFFilter -> false
        else -> filter.values.contains(this)
    }
}
