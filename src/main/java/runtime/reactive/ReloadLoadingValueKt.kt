package runtime.reactive

/**
 * Loads this property's value again on its current inputs and waits until the new value is loaded
 * or has failed. A property with no loader to run again (an immutable one) keeps its value.
 */
suspend fun <T> LoadingProperty<T>.reloadLoadingValue() {
    when (this) {
        is RepeatableLoadingProperty<T> -> reload()
        is LifetimedLoadingPropertyImpl<T> -> reloadTrigger?.fire() ?: return
        else -> return
    }
    awaitFirstDoNotSkipWhileError()
}
