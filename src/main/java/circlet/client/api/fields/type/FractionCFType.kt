/*
 * Defines the single-valued fraction custom field type under fractionCFTag. It produces
 * FractionCFFilter instances, either parsed from strings or empty by default.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.cfDeserialize
import circlet.client.api.td.parseFraction
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FractionCFType() : CFType(fractionCFTag, "Fraction") {
    /**
     * cfDeserialize receives the filter constructor, the raw strings, the value constructor and
     * parseFraction as the parser for each string.
     */
    public override fun createFilter(stringValues: List<String>): CFFilter = cfDeserialize(
        ::FractionCFFilter,
        stringValues,
        ::FractionCFValue,
        { parseFraction() }
    )

    public override fun createDefaultFilter(): CFFilter = FractionCFFilter(emptyList())

    public override val isMultiValued: Boolean get() = false
}
