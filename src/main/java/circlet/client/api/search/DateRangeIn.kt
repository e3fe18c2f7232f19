/*
 * Date condition given either as one special date value or as a range whose min and max bounds are
 * each optional.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.date.SpecialDateValue

@ApiSerializable
sealed class DateRangeIn {

    data class SpecialValue(
        val value: SpecialDateValue
    ) : DateRangeIn()

    data class Range(
        val minValue: RangeFilterValue?,
        val maxValue: RangeFilterValue?
    ) : DateRangeIn()
}
