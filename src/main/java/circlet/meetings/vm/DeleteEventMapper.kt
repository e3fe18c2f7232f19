/*
 * Builds a DeleteEventPredicate bound to the given meeting and target date, without further
 * checks.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate

operator fun DeleteEventMapper.invoke(meeting: DTO_Meeting, targetDate: KotlinXDate): DeleteEventPredicate =
        DeleteEventPredicate(meeting, targetDate)
