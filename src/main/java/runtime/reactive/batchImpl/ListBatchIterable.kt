/*
 * Exposes a fixed list as a batch iterable whose peek reads the item at the current index.
 */
package runtime.reactive.batchImpl

import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator

class ListBatchIterable<T>(
  private val list: List<T>,
) : BatchIterable<T> {

  override val batchIterator by lazy { ListBatchIteratorImpl() }

  inner class ListBatchIteratorImpl : BatchIterator<T> {
    private var index = 0

    override suspend fun peek(): T? {
      // Past the end, such as at index 0 of an empty list, peek yields null.
      return list.getOrNull(index)
    }
  }
}
