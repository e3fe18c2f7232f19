/*
 * Ignores the change it receives and returns every value currently in the wrapped mutable map, so
 * each update yields the full discussion collection.
 */
package mobile.code.review.diff

import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap

private class DiscussionsValuesMapper(
    private val map: ObservableMutableMap<String, PropagatedCodeDiscussion>,
) : (ObservableMap.Change<String, PropagatedCodeDiscussion>) -> Iterable<PropagatedCodeDiscussion> {

    /**
     * The change is never inspected, so additions, removals and updates all produce the same full
     * snapshot of map.values.
     */
    override fun invoke(change: ObservableMap.Change<String, PropagatedCodeDiscussion>): Iterable<PropagatedCodeDiscussion> {
        return map.values
    }

}
