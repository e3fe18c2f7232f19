/*
 * Presents a delegate batch iterable with each peeked item transformed by mapping, using one
 * lazily created iterator per iterable.
 */
package runtime.reactive.batchImpl

import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator

class MappingBatchIterable<T, out U>(
  private val LIST: BatchIterable<T>,
  private val mapping: (T) -> U,
) : BatchIterable<U> {

  override val batchIterator by lazy { FilteredListIterator() }

  inner class FilteredListIterator : BatchIterator<U> {
    private val listIterator = LIST.batchIterator

    override suspend fun peek(): U? {
      // A null from the delegate stays null and is never passed to mapping.
      return listIterator.peek()?.let(mapping)
    }
  }
}
