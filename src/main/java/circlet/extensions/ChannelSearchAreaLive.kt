/*
 * Declares a private function object that takes a trackable.
 */
package circlet.extensions

import runtime.reactive.XTrackable

private class ChannelSearchAreaLive() : Function1<XTrackable, Any?> {
    override fun invoke(trackable: XTrackable) {
        throw NullPointerException()
    }
}
