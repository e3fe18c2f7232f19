package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.RangeCFFilter
import circlet.client.api.search.rangeToStrings
import circlet.platform.api.serialization.ApiSerializable

/**
 * Range filter over percentages; either bound may be null.
 */
@ApiSerializable
class PercentageCFFilter(val from: PercentageCFValue?, val to: PercentageCFValue?) : RangeCFFilter() {
    override val values: List<String>
        get() = rangeToStrings(this) {
            it.value
        }

    override val minValue: CFInputValue?
        get() = to

    override val maxValue: CFInputValue?
        get() = from
}
