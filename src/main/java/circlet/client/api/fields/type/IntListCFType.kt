/*
 * Multi-value counterpart of the number type, with identical filter parsing and default filter, so
 * the filter still holds bounds for a single integer.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildRangeFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IntListCFType : CFType(integerTag, "Number (multi-value)") {
    override fun createFilter(stringValues: List<String>) =
        buildRangeFilter(::IntCFFilter, stringValues, ::IntCFValue, String::toIntOrNull)

    override fun createDefaultFilter(): CFFilter = IntCFFilter(null, null)

    /**
     * Apart from the display name, this flag is the only difference from IntCFType.
     */
    override val isMultiValued: Boolean
        get() = true
}
