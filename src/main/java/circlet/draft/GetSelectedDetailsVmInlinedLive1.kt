/*
 * A function from an XTrackable to Nothing. The init block throws NullPointerException, so no
 * instance is ever created.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class GetSelectedDetailsVmInlinedLive1 : Function1<XTrackable, Nothing> {
    init {
        throw NullPointerException()
    }

    override fun invoke(p1: XTrackable): Nothing {
        throw NullPointerException()
    }
}
