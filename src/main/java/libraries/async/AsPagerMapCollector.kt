/*
 * Collector of T values; constructing it throws NullPointerException, so emit is never reached.
 */
package libraries.async

import kotlinx.coroutines.flow.FlowCollector

internal class AsPagerMapCollector<T> : FlowCollector<T> {
  init {
    throw NullPointerException()
  }

  override suspend fun emit(value: T) {
    throw NullPointerException()
  }
}
