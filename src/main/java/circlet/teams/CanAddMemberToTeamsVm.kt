/*
 * Callable object typed as a function that takes an XTrackable and a PermissionsVm and returns a
 * nullable value.
 */
package circlet.teams

import circlet.permissions.PermissionsVm
import runtime.reactive.XTrackable

class CanAddMemberToTeamsVm : (XTrackable, PermissionsVm) -> Any? {
    override fun invoke(trackable: XTrackable, vm: PermissionsVm) {
        throw NullPointerException()
    }

}
