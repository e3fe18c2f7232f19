/*
 * Collects the wrapped flow of lists and re-emits each element, in order, through one collector.
 */
package libraries.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FlattenTransform<T>(private val flow: Flow<List<T>>) : suspend (FlowCollector<T>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<T>) {
    flow.collect(FlattenTransformCollector(collector))
  }
}
