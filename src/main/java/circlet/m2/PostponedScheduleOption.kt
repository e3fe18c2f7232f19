/*
 * Immutable value holding one option's title and date, with three optional parts; equality
 * compares all five fields, including the nested Absence.
 */
package circlet.m2

import circlet.platform.api.KotlinXDateTime

data class PostponedScheduleOption(
    val title: String,
    val timezoneDifferenceNotice: String?,
    val details: String?,
    val absence: Absence?,
    val date: KotlinXDateTime
) {
    /**
     * Both fields are required here; an option without absence data passes null instead.
     */
    data class Absence(
        val icon: String,
        val details: String
    )
}
