/*
 * Presents a delegate batch iterable through a predicate, using one lazily created iterator per
 * iterable.
 */
package runtime.reactive.batchImpl

import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator

class FilteringBatchIterable<T>(
  private val LIST: BatchIterable<T>,
  private val predicate: (T) -> Boolean,
) : BatchIterable<T> {

  override val batchIterator by lazy { FilteredListIterator() }

  inner class FilteredListIterator : BatchIterator<T> {
    private val listIterator = LIST.batchIterator

    override suspend fun peek(): T? {
      // A matching item is returned as is; an item that does not match reads as null, the same as
      // an exhausted delegate.
      return listIterator.peek()?.takeIf(predicate)
    }
  }
}
