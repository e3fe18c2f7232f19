package circlet.code.review.changes

import circlet.code.api.InterpolatedLineState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.refComparable

/**
 * Reactive filter that keeps only discussions still shown against the code; it reads through the
 * tracker so it re-runs when a discussion changes.
 */
class ActiveDiscussionsFilter : Function1<XTrackableLifetimed, Any?> {
    override operator fun invoke(t: XTrackableLifetimed): Any? {
        // Keeps discussions whose anchor still exists and that are neither archived nor have a deleted root message
        val active = t.read(null).values.filter { (it.anchor.state != InterpolatedLineState.Deleted) &&
                !with(t.read(it.discussion.refProperty())) { archived || rootMessageDeleted == true }
        }
        // Wrapping the list with refComparable lets the reactive tracker tell whether the filtered
        // result changed between reads.
        return refComparable(active)
    }
}
