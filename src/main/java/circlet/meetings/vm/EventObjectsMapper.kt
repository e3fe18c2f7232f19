/*
 * Wraps the meeting in a single-element list as the event's object list.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

operator fun EventObjectsMapper.invoke(meeting: DTO_Meeting) : List<DTO_Meeting> = run {
    listOf(meeting)
}
