/*
 * Defines the single-valued percentage field type, whose default filter has neither bound set.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildRangeFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PercentageCFType : CFType(percentageTag, "Percentage") {
    /**
     * toIntOrNull turns non-numeric text such as "abc" into null instead of throwing;
     * buildRangeFilter wraps parsed numbers in PercentageCFValue and assembles a
     * PercentageCFFilter.
     */
    override fun createFilter(stringValues: List<String>): CFFilter {
        return buildRangeFilter(
            ::PercentageCFFilter,
            stringValues,
            ::PercentageCFValue,
            String::toIntOrNull
        )
    }

    override fun createDefaultFilter(): CFFilter = PercentageCFFilter(null, null)

    override val isMultiValued: Boolean = false
}
