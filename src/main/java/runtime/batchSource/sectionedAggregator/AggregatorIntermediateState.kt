/*
 * Carries an element list as elements; hasMore is only a constructor parameter.
 */
package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

class AggregatorIntermediateState<T : SortableItem>(val elements: List<T>, hasMore: Boolean)
