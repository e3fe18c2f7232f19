/*
 * Derives, within a tracked reactive computation, the propagated discussions whose discussion id
 * matches the temporary id of some pending review message.
 */
package circlet.code.review.changes

import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.toRefComparableList

class DiscussionListDerivation : (XTrackableLifetimed) -> Any {
    override fun invoke(tr: XTrackableLifetimed): Any {
        val pendingMessages = tr.read<Property<List<CodeReviewPendingMessage>?>?>(null)
        // With no pending-message property, or a null list in it, the id set is empty, so the
        // filter below returns an empty list.
        val pendingIds = if (pendingMessages != null) {
            tr.read(pendingMessages)?.map { it.temporaryId }?.toSet() ?: emptySet()
        } else {
            emptySet()
        }
        return tr.read<List<PropagatedCodeDiscussion>>(null)
            .filter { it.discussion.id in pendingIds }
            .toRefComparableList()
    }
}
