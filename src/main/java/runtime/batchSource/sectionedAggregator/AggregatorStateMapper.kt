/*
 * Function object shaped as a mapper from a lifetime, an element list and a has-more flag to an
 * AggregatorIntermediateState.
 */
package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetimed
import runtime.batchSource.SortableItem

private class AggregatorStateMapper<T : SortableItem> :
        (Lifetimed, List<T>, Boolean) -> AggregatorIntermediateState<*> {
    override fun invoke(lifetimed: Lifetimed, els: List<T>, hasMore: Boolean): AggregatorIntermediateState<*> {
        AggregatorIntermediateState(els, hasMore)
        throw NullPointerException()
    }
}
