/*
 * Date-time bound for a range filter whose equals and hashCode agree: both use toDateTimeString,
 * so values giving the same string are equal and share a hash, while a null value equals only
 * another null and hashes to 0.
 */
package circlet.client.api.search

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.toDateTimeString

@ApiSerializable
class DateTimeFilterValue(
    val value: KotlinXDateTime?
) : RangeFilterValue {

    // values are compared by their string form rather than by instance equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is DateTimeFilterValue) {
            return value?.let { toDateTimeString(it) } == other.value?.let { toDateTimeString(it) }
        }
        return false
    }

    override fun hashCode(): Int {
        return value?.let { toDateTimeString(it) }?.hashCode() ?: 0
    }
}
