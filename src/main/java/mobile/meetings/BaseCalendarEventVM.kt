/*
 * Open base for calendar event view models; its companion supplies a logger, a zero default flags
 * value and a check of whether a date starts an event series.
 */
package mobile.meetings

import circlet.common.calendar.CalendarEventSpec
import circlet.meetings.api.impl.createMeetings
import circlet.platform.api.KotlinXDate
import circlet.platform.api.atZone
import circlet.platform.api.toDate
import circlet.platform.client.resolveOrThrow
import libraries.klogging.KLogging
import mobile.MobileVMBase

open class BaseCalendarEventVM protected constructor() : MobileVMBase(null!!, null!!) {
    companion object : KLogging() {
        const val DEFAULT_FLAGS = 0

        /**
         * True only when date equals the spec's start day in its own zone and, for an occurrence
         * with a parent, also the parent occurrence rule's start day; a missing parent meeting or
         * rule gives false.
         */
        suspend fun isFirstEventInSequence(vm: BaseCalendarEventVM, spec: CalendarEventSpec, date: KotlinXDate): Boolean {
            val parentId = spec.parentId
            if (atZone(spec.timezone, spec.start).toDate() != date) return false
            // An event without a parent is its own series start.
            if (parentId == null) return true
            val meeting = vm.workspace.client.apiService.createMeetings().getMeeting(parentId)?.resolveOrThrow()
            val parentSpec = meeting?.occurrenceRule
            return parentSpec != null && atZone(spec.timezone, parentSpec.start).toDate() == date
        }
    }
}
