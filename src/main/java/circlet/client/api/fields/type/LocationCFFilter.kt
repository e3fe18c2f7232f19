/*
 * Filter that selects a set of location input values for a location field.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class LocationCFFilter(values : List<LocationCFInputValue>) : AnyOfCFFilter<LocationCFInputValue>(values) {
    /**
     * Serialization passes LocationCFInputValue::location to anyOfToStrings, so each selected
     * value is written as its location string, which may be null.
     */
    override fun serialize(): List<String> = anyOfToStrings(LocationCFInputValue::location)
}
