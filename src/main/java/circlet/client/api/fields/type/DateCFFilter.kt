/*
 * Describes a date range filter whose bounds are DateCFValue objects, and turns it into a list of
 * strings through rangeToStrings.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.RangeCFFilter
import circlet.client.api.search.rangeToStrings
import circlet.platform.api.serializeDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class DateCFFilter(
    val from: DateCFValue?,
    val to: DateCFValue?
) : RangeCFFilter<DateCFValue>() {
    override val minValue: DateCFValue?
        get() = to

    override val maxValue: DateCFValue?
        get() = from

    override fun serialize(): List<String> {
        // Each present date is written with serializeDate, and a null date gives null instead of a
        // string.
        return rangeToStrings(this) { value?.serializeDate() }
    }
}
