/*
 * A two-argument predicate over an XTrackable and a PublicationInfo that ignores both and returns
 * false for every input.
 */
package circlet.draft

import runtime.reactive.XTrackable

internal class CanBeResetToLastPublishedState1 : Function2<XTrackable, PublicationInfo, Boolean> {
    override fun invoke(p1: XTrackable, p2: PublicationInfo): Boolean {
        return false
    }
}
