package circlet.client.api.calendar.events

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.atZone
import circlet.platform.api.localZone
import circlet.platform.api.toDate

/**
 * The date-time is converted to a date in the local zone first, so the result depends on the
 * machine's time zone.
 */
fun KotlinXDateTime.isAfterDate(date: KotlinXDate) =
    toDate(atZone(localZone(), this)).compareTo(date) > 0

/**
 * Equal dates give false here and in isAfterDate.
 */
fun KotlinXDateTime.isBeforeDate(date: KotlinXDate) =
    toDate(atZone(localZone(), this)).compareTo(date) < 0
