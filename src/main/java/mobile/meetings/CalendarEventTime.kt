/*
 * Fixes the date and time of a calendar event occurrence for a target date, and keeps three fields
 * set once in init: the spec in use, its occurrence day and the converted start.
 */
package mobile.meetings

import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.instanceOnDateDefaultZone
import circlet.common.calendar.occurrenceDay
import circlet.common.calendar.spanDaysInDefaultZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.convertTime
import circlet.platform.api.defaultTimeZone
import circlet.platform.api.inZone
import circlet.platform.api.toKotlinXDate

internal class CalendarEventTime(internal val occurrence: CalendarEventSpec, c: CalendarEventSpec?, internal val targetDate: KotlinXDate) {
  internal val eventSpec: CalendarEventSpec

  internal val impl: KotlinXDateImpl?

  internal val dateTime: KotlinXDateTime

  init {
    instanceOnDateDefaultZone(occurrence, targetDate).spanDaysInDefaultZone()
    // A given c takes precedence over occurrence. The order of these assignments matters, because
    // impl reads eventSpec and dateTime reads impl.
    this.eventSpec = c ?: occurrence
    this.impl = this.eventSpec.occurrenceDay(null, false)
    // The occurrence start is converted from its own timezone onto impl's day, or, when impl is
    // null, onto eventSpec's start date in the default zone.
    this.dateTime = convertTime(occurrence.start, occurrence.timezone, this.impl ?: toKotlinXDate(inZone(defaultTimeZone(), this.eventSpec.start)), null)
  }
}
