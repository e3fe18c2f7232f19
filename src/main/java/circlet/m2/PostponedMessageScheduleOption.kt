/*
 * Describes one choice of send time for a postponed message: its title, optional notices and
 * absence info, and the target date.
 */
package circlet.m2

import circlet.platform.api.KotlinXDateTime

data class PostponedMessageScheduleOption(
    val title: String,
    val timezoneDifferenceNotice: String?,
    val details: String?,
    val absence: Absence?,
    val date: KotlinXDateTime,
) {
    data class Absence(
        val icon: String,
        val details: String,
    )
}
