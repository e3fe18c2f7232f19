/*
 * Function object that takes a trackable lifetimed scope, with an empty body.
 */
package circlet.exceptionsHandler

import runtime.reactive.XTrackableLifetimed

class ClientExceptionCollectorEffect : (XTrackableLifetimed) -> Unit {
    override fun invoke(scope: XTrackableLifetimed) {
    }
}
