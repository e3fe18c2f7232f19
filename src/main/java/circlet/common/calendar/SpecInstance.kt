/*
 * Pairs an event spec with one concrete start and end.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

class SpecInstance(
    val spec: CalendarEventSpec,
    val start: KotlinXDateTime,
    val end: KotlinXDateTime
)
