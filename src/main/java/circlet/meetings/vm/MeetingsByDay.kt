/*
 * Groups meeting instances under one date, storing the list as given without sorting.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate

class MeetingsByDay(val day: KotlinXDate, val meetings: List<MeetingInstance>)
