/*
 * Always returns an empty list of extra actions, whatever meeting, flags and id are given.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

operator fun ExtraActionsMapper.invoke(meeting: DTO_Meeting, enabled : Boolean, selected : Boolean, globalEventId: String): List<ExtraAction> {
    val result = mutableListOf<ExtraAction>()
    return result
}
