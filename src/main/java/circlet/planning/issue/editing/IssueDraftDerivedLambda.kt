/*
 * Private function object that is invoked with an XTrackableLifetimed context.
 */
package circlet.planning.issue.editing

import runtime.reactive.XTrackableLifetimed

private class IssueDraftDerivedLambda : (XTrackableLifetimed) -> Any? {
    override fun invoke(derived: XTrackableLifetimed): Any? = throw NullPointerException()
}
