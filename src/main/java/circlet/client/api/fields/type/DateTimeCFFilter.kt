package circlet.client.api.fields.type

import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.RangeCFFilter
import circlet.client.api.search.rangeToStrings
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.toEpochMillis

@ApiSerializable
class DateTimeCFFilter(
    val from: DateTimeCFValue?,
    val to: DateTimeCFValue?
) : RangeCFFilter() {

    override val minValue: CFInputValue?
        get() = to

    override val maxValue: CFInputValue?
        get() = from

    override fun getValues(): List<String> {
        // Bounds are written as epoch milliseconds, unlike DateCFFilter, which uses serializeDate.
        return rangeToStrings(this) { value?.toEpochMillis() }
    }
}
