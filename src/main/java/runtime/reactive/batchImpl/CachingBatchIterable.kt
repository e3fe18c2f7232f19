/*
 * Wraps a delegate batch iterable behind one lazily created iterator whose peek returns the
 * remembered peeked item when one is set.
 */
package runtime.reactive.batchImpl

import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator

class CachingBatchIterable<T : Any>(private val delegate: BatchIterable<T>) : BatchIterable<T> {
  private var items: List<T>? = null
  private var cacheReady = false

  override val batchIterator by lazy { BatchIteratorImpl() }

  inner class BatchIteratorImpl : BatchIterator<T> {
    private var peeked: T? = null

    override suspend fun peek(): T? {
      peeked?.let { return it }
      throw NullPointerException()
    }
  }
}
