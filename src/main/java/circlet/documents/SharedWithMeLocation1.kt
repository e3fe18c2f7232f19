/*
 * Declares a private function object that takes a trackable lifetimed scope and returns a value.
 */
package circlet.documents

import runtime.reactive.XTrackableLifetimed

private class SharedWithMeLocation1 : Function1<XTrackableLifetimed, Any?> {
    override fun invoke(lifetimed: XTrackableLifetimed): Any? {
        TODO()
    }
}
