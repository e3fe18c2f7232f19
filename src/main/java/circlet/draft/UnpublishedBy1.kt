/*
 * Ignores its XTrackable and PublicationInfo arguments and always returns null, as Nothing? allows
 * no other value.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class UnpublishedBy1 : Function2<XTrackable, PublicationInfo, Nothing?> {
    override fun invoke(p1: XTrackable, p2: PublicationInfo): Nothing? {
        return null
    }
}
