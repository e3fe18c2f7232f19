/*
 * Follows the current view model's holiday map, switching with it, and yields an empty map when
 * null.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate
import runtime.reactive.Property
import runtime.reactive.immutable

fun MeetingInstanceViewModel.holidays(vmProp: Property<ProfileAbsencesAndHolidaysVM?>): Property<Map<KotlinXDate, String>> =
    lifetime.flatMap(vmProp) { vm ->
        vm?.profileHolidays ?: immutable(emptyMap())
    }
