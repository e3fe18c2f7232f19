/*
 * Chains two batch iterables behind one lazily created iterator. Peek yields the head's item until
 * the head first peeks null, and from then on defers to the tail's iterator.
 */
package runtime.reactive.batchImpl

import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator

class AppendBatchIterable<T>(private val head: BatchIterable<T>, private val tail: BatchIterable<T>) : BatchIterable<T> {

  override val batchIterator by lazy { AppendBatchIterator() }

  inner class AppendBatchIterator : BatchIterator<T> {
    val headIterator = head.batchIterator
    /**
     * Becomes true once the head peeks null, and is never reset, so the head is never asked again.
     */
    private var exhausted = false

    override suspend fun peek(): T? {
      if (exhausted) return tail.batchIterator.peek()
      val headPeeked = headIterator.peek()
      return if (headPeeked == null) {
        exhausted = true
        tail.batchIterator.peek()
      } else headPeeked
    }
  }
}
