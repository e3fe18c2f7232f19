/*
 * Range filter over percentage values, with either bound optional. serialize hands each bound's
 * raw Int to rangeToStrings, while minValue reads the to bound and maxValue reads the from bound.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.RangeCFFilter
import circlet.client.api.search.rangeToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PercentageCFFilter(val from: PercentageCFValue?, val to: PercentageCFValue?) : RangeCFFilter<PercentageCFValue>() {
    override fun serialize(): List<String> =
        rangeToStrings(this) {
            value
        }

    override val minValue: PercentageCFValue?
        get() = to

    override val maxValue: PercentageCFValue?
        get() = from
}
