/*
 * Describes the date-and-time custom field type: it rebuilds a range filter from stored strings by
 * reading each bound as epoch milliseconds, and its default filter has both bounds null.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.CFFilter
import circlet.client.api.search.cfDeserialize
import circlet.platform.api.dateTimeFromMillis
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class DateTimeCFType() : CFType(dateTimeCFTag, "Date & Time") {
    /**
     * A bound that isn't a whole number gives null through toLongOrNull instead of throwing.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun createFilter(stringValues: List<String>): CFFilter = cfDeserialize(
            { start, end -> DateTimeCFFilter(start, end) },
            stringValues,
            { DateTimeCFValue(it) },
            { toLongOrNull()?.let(::dateTimeFromMillis) }
    ) as DateTimeCFFilter

    public override fun createDefaultFilter(): CFFilter = DateTimeCFFilter(null, null)
    public override val isMultiValued: Boolean
        get() = false
}
