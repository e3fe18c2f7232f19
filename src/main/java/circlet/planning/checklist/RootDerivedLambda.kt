/*
 * A private Function1 taking an XTrackableLifetimed; its invoke returns nothing and always throws
 * NullPointerException.
 */
package circlet.planning.checklist

import runtime.reactive.XTrackableLifetimed

private class RootDerivedLambda : Function1<XTrackableLifetimed, Unit> {
    override fun invoke(derived: XTrackableLifetimed) {
        throw NullPointerException()
    }
}
