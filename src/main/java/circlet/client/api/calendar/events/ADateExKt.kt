/*
 * Compares a date-time with a calendar date by first turning it into a local date in the system
 * time zone, so only the day matters, not the time.
 */
package circlet.client.api.calendar.events

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.inTimeZone
import circlet.platform.api.systemZone
import circlet.platform.api.toLocalKotlinXDate

fun KotlinXDateTime.isAfterDate(date: KotlinXDate) =
    inTimeZone(systemZone(), this).toLocalKotlinXDate().compareTo(date) > 0

fun KotlinXDateTime.isBeforeDate(date: KotlinXDate) =
    inTimeZone(systemZone(), this).toLocalKotlinXDate().compareTo(date) < 0
