/*
 * Describes one weekday's working flag and its hours, with optional minutes.
 */
package circlet.platform.api

data class Workday(

    val weekday: String,

    val working: Boolean,

    val hours: Int,

    val minutes: Int?
)
