package circlet.common.meetings

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class RecurrenceSettings(
    val customDefinition: RecurrenceRules,
    val timeZone: TimeZoneProperty
) {
    /**
     * The output ends with a stray "')" after the time zone.
     */
    override fun toString(): String = "$customDefinition by timezone $timeZone')"
}
