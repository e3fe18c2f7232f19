/*
 * Defines the location field type, which builds filters from location id strings and starts from
 * an empty selection.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildAnyOfFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class LocationCFType : CFType(locationTag, "Location") {
    /**
     * Each string becomes a LocationCFInputValue, and the identity lambda { this } passes the
     * built value through unchanged.
     */
    override fun createFilter(stringValues: List<String>) =
        buildAnyOfFilter(::LocationCFFilter, stringValues, ::LocationCFInputValue, { this })

    /**
     * The default filter holds an empty list of locations.
     */
    override fun createDefaultFilter(): CFFilter = LocationCFFilter(listOf())

    override val isMultiValued: Boolean
        get() = false
}
