/*
 * A function from an XTrackable to Nothing. Every invoke call throws NullPointerException.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class PublicationStatusInlinedLive1 : Function1<XTrackable, Nothing> {
    override fun invoke(p1: XTrackable): Nothing {
        throw NullPointerException()
    }
}
