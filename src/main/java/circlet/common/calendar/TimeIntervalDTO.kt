/*
 * Holds a time span with an optional open end; construction rejects any start after the end.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

data class TimeIntervalDTO(val start: KotlinXDateTime, val end: KotlinXDateTime?) {
    init {
        require(end == null || (start <= end)) { "$start > $end" }
    }
}
