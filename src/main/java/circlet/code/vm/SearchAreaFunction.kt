/*
 * A two-argument function over an XTrackable and a ChannelAreaPresenter that returns null for
 * every input.
 */
package circlet.code.vm

import circlet.extensions.ChannelAreaPresenter
import runtime.reactive.XTrackable

class SearchAreaFunction : Function2<XTrackable, ChannelAreaPresenter, Any?> {
    override fun invoke(p1: XTrackable, p2: ChannelAreaPresenter) = null

    companion object {
        init {
            SearchAreaFunction()
        }
    }

}
