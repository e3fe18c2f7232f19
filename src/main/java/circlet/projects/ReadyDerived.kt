/*
 * Function of a lifetime-bound tracking context that yields an untyped derived value.
 */
package circlet.projects

import runtime.reactive.XTrackableLifetimed

internal class ReadyDerived : Function1<XTrackableLifetimed, Any?> {
    override fun invoke(trackable: XTrackableLifetimed): Any? {
        throw NullPointerException()
    }
}
