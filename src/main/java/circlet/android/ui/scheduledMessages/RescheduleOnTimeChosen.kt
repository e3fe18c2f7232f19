/*
 * Turns a chosen time into a rescheduling call: each invocation starts rescheduleMessage on the
 * background context within the given lifetime, for the given message view model and activity.
 */
package circlet.android.ui.scheduledMessages

import android.app.Activity
import circlet.android.runtime.backgroundContext
import circlet.m2.message.PostponedMessageVm
import circlet.platform.api.KotlinXDateTime
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchInLifetime

internal class RescheduleOnTimeChosen(
    private val lifetime: Lifetime,
    private val vm: PostponedMessageVm,
    private val activity: Activity
) : (KotlinXDateTime) -> Unit {
    override fun invoke(time: KotlinXDateTime) {
        // The caller's thread is not blocked; all feedback reaches the user through snackbars that
        // rescheduleMessage posts to the main thread.
        lifetime.launchInLifetime(context = backgroundContext) {
            rescheduleMessage(time, vm, activity)
        }
    }
}
