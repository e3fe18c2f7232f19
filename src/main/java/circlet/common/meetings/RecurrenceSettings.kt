/*
 * Pairs a recurrence rule with a time zone, and can be serialized for both the API and the
 * database.
 */
package circlet.common.meetings

import circlet.common.calendar.RecurrenceRule
import circlet.platform.api.ATimeZone
import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class RecurrenceSettings(
    val customDefinition: RecurrenceRule,
    val timeZone: ATimeZone
) {
    /**
     * Joins the string forms of the rule and the zone with the words "by timezone".
     */
    override fun toString(): String = "$customDefinition by timezone $timeZone')"
}
