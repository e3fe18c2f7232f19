/*
 * A function from an XTrackable to Nothing whose invoke throws NullPointerException on every call.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class PublicationInfoInlinedLive1 : Function1<XTrackable, Nothing> {
    override fun invoke(p1: XTrackable): Nothing {
        throw NullPointerException()
    }
}
