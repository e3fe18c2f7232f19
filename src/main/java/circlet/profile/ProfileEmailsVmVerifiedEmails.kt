/*
 * Wraps a ProfileEmailsVm and exposes a suspending invoke that can only be called with an
 * XTrackableLifetimed receiver.
 */
package circlet.profile

import runtime.reactive.XTrackableLifetimed

class ProfileEmailsVmVerifiedEmails(private val vm: ProfileEmailsVm) {
    suspend operator fun XTrackableLifetimed.invoke() {
        TODO()
    }
}
