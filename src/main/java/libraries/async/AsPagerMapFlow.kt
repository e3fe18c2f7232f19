/*
 * Flow of lists whose collect throws NullPointerException instead of emitting any list.
 */
package libraries.async

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AsPagerMapFlow : Flow<List<Any?>> {
  override suspend fun collect(collector: FlowCollector<List<Any?>>) {
    throw NullPointerException()
  }
}
