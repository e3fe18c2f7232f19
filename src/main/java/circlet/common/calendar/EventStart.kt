/*
 * Extension on CalendarEventInstance returning a KotlinXDateTime.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

fun CalendarEventInstance.eventStart(): KotlinXDateTime {
    TODO()
}
