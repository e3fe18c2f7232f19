/*
 * Wraps a ProfileEmailsVm; its suspending invoke on an XTrackableLifetimed receiver always returns
 * null, so callers must handle the nullable String.
 */
package circlet.profile

import runtime.reactive.XTrackableLifetimed

class ProfileEmailsVmNotificationEmail(private val vm: ProfileEmailsVm) {
    suspend operator fun XTrackableLifetimed.invoke(): String? {
        return null
    }
}
