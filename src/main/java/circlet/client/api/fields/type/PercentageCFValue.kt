/*
 * Holds a percentage field value as a nullable Int and acts as its own input value. Matching
 * succeeds only against a PercentageCFFilter, where isInRange checks the Int; any other kind of
 * filter yields false.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.isInRange
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PercentageCFValue(val value: Int?) : CFValue(percentageTag), CFInputValue {
    val empty = value == null

    override fun matches(filter: CFFilter): Boolean {
        if (filter is PercentageCFFilter) {
            return isInRange(this, filter, PercentageCFValue::value)
        }
        return false
    }

    override fun inputValue(): CFInputValue {
        return this
    }

    override val isMultiValued: Boolean = empty

    /**
     * Renders 42 as "42%" and a null value as an empty string.
     */
    override val presentation: Presentation get() {
        return Presentation.Single(
            value?.let { "$value%" } ?: ""
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentageCFValue) return false

        if (value != other.value) return false

        return true
    }

    /**
     * Uses the Int itself as the hash, with null mapped to 0, so null and 0 collide while equals
     * still tells them apart.
     */
    override fun hashCode(): Int = value ?: 0

    override fun toString(): String {
        return "PercentageCFValue(value=$value)"
    }
}
