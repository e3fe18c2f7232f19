/*
 * Describes a selectable time zone with display labels; when no offset is passed, the constructor
 * derives one from the zone's UTC offset at the start of today.
 */
package circlet.common

import circlet.platform.api.ATimeZone
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.api.toKotlinTimeZone
import circlet.platform.api.today
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.offsetAt

data class TimeZone(
    val key: String,
    val display: String,
    val additionalDisplay: String,
    val timezone: ATimeZone,
    // offset in minutes at the start of the current day
    val offset: Int = run {
        val zone = timezone.toKotlinTimeZone()
        val time = today().date.atStartOfDayIn(zone)
        val currentUtcOffset = zone.offsetAt(time)
        /**
         * Integer division truncates seconds to minutes, e.g. a +5:30 offset of 19800 s becomes
         * 330.
         */
        ATimeZoneWithOffset(timezone.id, currentUtcOffset.totalSeconds / 60).offset
    }
)
