/*
 * Date bound for a range filter; two values are equal when their dates are equal, including both
 * null, and a null date hashes to 0.
 */
package circlet.client.api.search

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DateFilterValue(
    val value: KotlinXDate?
) : RangeFilterValue {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DateFilterValue) {
            return value == other.value
        }
        return false
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }
}
