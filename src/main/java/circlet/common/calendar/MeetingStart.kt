/*
 * Pairs a start time with a MeetingPeriod value.
 */
package circlet.common.calendar

data class MeetingStart(val startTime: KotlinXTime, val period : MeetingPeriod)
