/*
 * Function object that receives a lifetimed trackable scope and returns no value.
 */
package circlet.m2.contacts2

import runtime.reactive.XTrackableLifetimed

internal class UserOnlineStatusLambda : (XTrackableLifetimed) -> Any? {
    override fun invoke(trackable: XTrackableLifetimed) {
        TODO()
    }
}
