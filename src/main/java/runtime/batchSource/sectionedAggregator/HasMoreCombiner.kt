/*
 * Reports more items only when loading is off and the aggregator has more; the lifetime is
 * ignored.
 */
package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetimed

private class HasMoreCombiner : (Lifetimed, Boolean, Boolean) -> Boolean {
    override fun invoke(
            dependencyLifetimed: Lifetimed, isLoading: Boolean, aggregatorHasMore: Boolean
    ) = !isLoading && aggregatorHasMore
}
