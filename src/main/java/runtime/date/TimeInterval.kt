package runtime.date

/**
 * Time interval between two times of day.
 */
data class TimeInterval(
    val since: TimeOfDay,
    val till: TimeOfDay,
)
