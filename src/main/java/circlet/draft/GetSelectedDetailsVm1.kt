/*
 * A function from an XTrackable and a DraftPublicationsVM to Nothing. Its initializer throws
 * NullPointerException, so construction fails before invoke can ever run.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class GetSelectedDetailsVm1 : Function2<XTrackable, DraftPublicationsVM, Nothing> {
    init {
        throw NullPointerException()
    }

    override fun invoke(p1: XTrackable, p2: DraftPublicationsVM): Nothing {
        throw NullPointerException()
    }
}
