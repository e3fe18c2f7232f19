/*
 * For any lifetime and absences view model, even null, yields an immutable empty map as the
 * absence data.
 */
package circlet.meetings.vm

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.immutable

internal object MeetingInstanceViewModelAbsences1 : (Lifetimed, ProfileAbsencesAndHolidaysVM?) -> Any {
    override fun invoke(lifetimed: Lifetimed, vm: ProfileAbsencesAndHolidaysVM?): Any =
        immutable(emptyMap<Any, Any>())
}
