/*
 * Callable object typed as a function from an XTrackable to a nullable value.
 */
package circlet.teams

import runtime.reactive.XTrackable

class CanAddMemberToLocationLive : (XTrackable) -> Any? {
    override fun invoke(trackable: XTrackable) {
        throw NullPointerException()
    }
}
