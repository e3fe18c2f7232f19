/*
 * Suspend callable holding the view model and invoked within a CoroutineScope.
 */
package circlet.meetings.vm

import kotlinx.coroutines.CoroutineScope

class UpdateBuildingsLambda(private val vm: MeetingVM) {
    suspend operator fun invoke(scope: CoroutineScope): Any? = throw NullPointerException()
}
