package runtime.reactive

/**
 * Loading is delayed by delayMillis. Loaded and Failure are emitted at once.
 */
private class DebounceLoadingDelayLoading<T>(private val delayMillis: Int) : (LoadingValue<T>) -> Source<LoadingValue<T>> {
    override fun invoke(loadingValue: LoadingValue<T>): Source<LoadingValue<T>> {
        // Loading is only emitted after the delay; any other value passes through immediately
        return when (loadingValue) {
            // Emits a single Loading once the interval fires, via take().
            LoadingValue.Loading -> Source.interval(delayMillis).take().map { loadingValue }
            else -> Source.just(loadingValue)
        }
    }
}
