/*
 * Mirrors a loading-value source's loading phases in an executor's count. Values are debounced,
 * deduplicated and paired with the previous one, and each new value is passed on to the handler. A
 * change from non-loading to Loading raises the executor's count, and a change from Loading to
 * non-loading lowers it. A counter kept for each subscription records how many marks that
 * subscription still holds.
 */
package runtime.executor

import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.Source
import runtime.reactive.debounceSource
import runtime.reactive.distinctUntilChanged
import runtime.reactive.pairwise

fun <T : Any> Source<LoadingValue<T>>.bindExecutor(
    executor: XExecutor
): Source<LoadingValue<T>> {
    return object : Source<LoadingValue<T>> {
        override fun forEach(handler: (LoadingValue<T>) -> Unit, lifetime: Lifetime) {
            var bindExecutorCounter = 0

            this@bindExecutor.debounceSource(300, 1000).distinctUntilChanged { it }.pairwise()
                .forEach({
                    val (old, new) = it
                    handler(new)

                    val isOldLoading = old is LoadingValue.Loading
                    val isNewLoading = new is LoadingValue.Loading

                    // Only changes between states move the count: non-loading, Loading, Loading,
                    // non-loading adds one mark at the first change and returns it at the last,
                    // leaving the counter at 0.
                    if (isOldLoading.not() && isNewLoading) {
                        bindExecutorCounter++

                        executor.loadingCount.value++
                    } else if (isOldLoading && isNewLoading.not()) {
                        bindExecutorCounter--

                        executor.release()
                    }

                }, lifetime)

            // Give back every loading mark still held when the lifetime ends
            lifetime.onTermination {
                repeat(bindExecutorCounter) {
                    executor.release()
                }
            }
        }
    }
}
