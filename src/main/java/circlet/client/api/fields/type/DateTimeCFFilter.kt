/*
 * Describes a date-time range filter whose bounds are DateTimeCFValue objects, and turns it into
 * strings through rangeToStrings.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.RangeCFFilter
import circlet.client.api.search.rangeToStrings
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.toEpochMillis

@ApiSerializable
class DateTimeCFFilter(
    val from: DateTimeCFValue?,
    val to: DateTimeCFValue?
) : RangeCFFilter<DateTimeCFValue>() {

    override val minValue: DateTimeCFValue?
        get() = to

    override val maxValue: DateTimeCFValue?
        get() = from

    override fun serialize(): List<String> {
        // Each present date-time is converted with toEpochMillis instead of formatted text, and a
        // null value gives null.
        return rangeToStrings(this) { value?.toEpochMillis() }
    }
}
