/*
 * A function of a trackable and a channel area presenter that ignores both and returns null.
 */
package circlet.extensions

import runtime.reactive.XTrackable

private class ChannelSearchAreaBlock() : Function2<XTrackable, ChannelSearchAreaPresenterImpl, Any?> {
    override fun invoke(trackable: XTrackable, it: ChannelSearchAreaPresenterImpl): Any? {
        return null
    }
}
