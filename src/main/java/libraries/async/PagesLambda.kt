package libraries.async

import kotlinx.coroutines.flow.FlowCollector

/** Loads the first page and emits into the collector. */
private class PagesLambda<T>(private val block: suspend (Any?) -> Page<T>) : suspend (FlowCollector<T?>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<T?>) {
    // The returned page is discarded; block receives null as its argument.
    block(null)
    // Exactly one null is emitted, regardless of the page contents.
    collector.emit(null)
  }
}
