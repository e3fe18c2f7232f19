/*
 * Wraps an optional Fraction as a fraction field value that serves as its own input value. It is
 * shown as text and matches filters by equality.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.td.Fraction
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class FractionCFValue(public val value: Fraction?) : CFValue(fractionCFTag), CFInputValue {
    public val empty: Boolean = value == null

    public override fun inputValue(): CFInputValue = this

    /**
     * An empty filter matches any value, including a null fraction. Otherwise data class equality
     * on the wrapped Fraction decides, so FractionCFValue(null) matches only a filter that also
     * lists a null value.
     */
    public override fun matches(filter: CFFilter): Boolean = if (filter.isEmpty()) {
        true
    } else if (filter is FractionCFFilter) {
        filter.values.contains(this)
    } else {
        false
    }

    public override val isMultiValued: Boolean get() = empty
    /**
     * A null fraction is shown as an empty string.
     */
    public override val presentation: Presentation get() = Presentation.Single(value?.toString() ?: "")
}
