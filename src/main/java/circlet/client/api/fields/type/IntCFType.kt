/*
 * Defines the single-valued number field type, which turns filter strings into an IntCFFilter
 * range whose bounds are IntCFValue instances parsed with toIntOrNull.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildRangeFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IntCFType : CFType(integerTag, "Number") {
    override fun createFilter(stringValues: List<String>) =
        buildRangeFilter(::IntCFFilter, stringValues, ::IntCFValue, String::toIntOrNull)

    /**
     * Both bounds null make the default filter, a range with no limits set.
     */
    override fun createDefaultFilter(): CFFilter = IntCFFilter(null, null)

    override val isMultiValued: Boolean
        get() = false
}
