/*
 * Badge computation taking a trackable lifetimed context and typed to yield any value, possibly
 * null.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

internal class MeetingInstanceViewModelBadges1 : (XTrackableLifetimed) -> Any? {
    override fun invoke(derived: XTrackableLifetimed): Any? = throw NullPointerException()
}
