/*
 * Defines the single-valued date custom field type. It rebuilds DateCFFilter objects from their
 * serialized strings.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.buildRangeFilter
import circlet.platform.api.deserializeDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DateCFType : CFType(dateTag, "Date") {

    override fun createFilter(stringValues: List<String>): CFFilter {
        // buildRangeFilter gets the filter constructor, the value constructor and deserializeDate
        // as the parser. The stored strings are therefore parsed back into dates and wrapped as
        // range bounds.
        return buildRangeFilter(::DateCFFilter, stringValues, ::DateCFValue) { deserializeDate() }
    }

    override fun createDefaultFilter(): CFFilter {
        // The default filter has neither bound set.
        return DateCFFilter(null, null)
    }

    override val isMultiValued: Boolean
        get() = false
}
