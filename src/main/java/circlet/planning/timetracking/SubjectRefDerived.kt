/*
 * Declares a function object over XTrackableLifetimed whose return type, Nothing?, admits only
 * null.
 */
package circlet.planning.timetracking

import runtime.reactive.XTrackableLifetimed

internal class SubjectRefDerived : (XTrackableLifetimed) -> Nothing? {
    override fun invoke(lifetimed: XTrackableLifetimed): Nothing? {
        TODO()
    }
}
