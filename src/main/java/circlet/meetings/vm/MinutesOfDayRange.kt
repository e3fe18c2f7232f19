/*
 * Holds a start and end in minutes; nothing checks that start stays below end.
 */
package circlet.meetings.vm

/**
 * With the defaults, end minus start is 1290 minus 450, a span of 840.
 */
data class MinutesOfDayRange(val start: Int = 450, val end: Int = 1290)
