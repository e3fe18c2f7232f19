/*
 * Suspend callable holding an optional flag, the view model and a date; the suspend invoke stores
 * the recurrence, then defers to the plain invoke.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetimed

class RegularRoomsStatusesLambda(private val flag: Boolean?, private val vm: MeetingVM, private val date: KotlinXDate) {
    /**
     * Assigned only by the suspend invoke; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recurrence: MeetingVM.TimezoneAndRecurrence

    suspend operator fun invoke(lifetimed: Lifetimed, ss: Array<String>, pair: Pair<*, *>, recurrence: MeetingVM.TimezoneAndRecurrence) =
        run {
            this.recurrence = recurrence
            invoke()
        }

    operator fun invoke() = run {
        // Both true and null pass this test, so only false reaches the empty array.
        if (flag != false) {
            throw NullPointerException()
        }
        emptyArray<Pair<*, *>>()
    }
}
