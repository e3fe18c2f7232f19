/*
 * A function from an XTrackable and any PublicationDetailsVM to Nothing. Its invoke throws
 * NullPointerException, so no value comes back.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class PublicationStatus1 : Function2<XTrackable, PublicationDetailsVM<*>, Nothing> {
    override fun invoke(p1: XTrackable, p2: PublicationDetailsVM<*>): Nothing {
        throw NullPointerException()
    }
}
