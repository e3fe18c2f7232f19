/*
 * Wraps a ProfileEmailsVm and exposes a suspending invoke that takes no arguments.
 */
package circlet.profile

class ProfileEmailsVmUnblockEmail(private val vm: ProfileEmailsVm) {
    suspend operator fun invoke() {
        TODO()
    }
}
