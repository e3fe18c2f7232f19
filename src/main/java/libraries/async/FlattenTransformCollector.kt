/*
 * Forwards every element of each received list, in order, to the wrapped collector; empty lists
 * emit nothing.
 */
package libraries.async

import kotlinx.coroutines.flow.FlowCollector

internal class FlattenTransformCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<List<T>> {
  override suspend fun emit(value: List<T>) {
    for (item in value) collector.emit(item)
  }
}
