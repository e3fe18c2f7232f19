/*
 * Pairs a day number with whether work that day is remote.
 */
package circlet.platform.api

data class WeekDayLocation(
    val day: Int,

    val remote: Boolean
)
