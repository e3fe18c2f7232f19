/*
 * Returns the meeting's description unchanged; it is a companion function, not an operator.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

fun DescriptionMapper.Companion.invoke(meeting: DTO_Meeting) : String = run { meeting.description }
