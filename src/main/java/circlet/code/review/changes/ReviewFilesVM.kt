/*
 * Contract for a review's file list: a loading changes tree that may hold null, and a mutable map
 * of discussions keyed by string.
 */
package circlet.code.review.changes

import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap

interface ReviewFilesVM<TChange> {
    val changesTree: LoadingProperty<ChangesTreeVM<TChange>?>
    val discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>
}
