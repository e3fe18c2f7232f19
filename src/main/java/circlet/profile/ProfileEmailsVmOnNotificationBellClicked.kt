/*
 * Holds a ProfileEmailsVm, an email string and a Lifetime, and exposes a suspending invoke that
 * runs with a CoroutineScope receiver.
 */
package circlet.profile

import kotlinx.coroutines.CoroutineScope

import libraries.coroutines.extra.Lifetime

class ProfileEmailsVmOnNotificationBellClicked(private val vm: ProfileEmailsVm, private val
        email: String, private val lt: Lifetime) {
    suspend operator fun CoroutineScope.invoke() {
        TODO()
    }
}
