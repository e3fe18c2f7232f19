/*
 * Reads the loaded inner property from the outer loading property, then reads that inner
 * property's current value through the same tracking receiver.
 */
package runtime.reactive

private class FlatMapLoading1<T>(private val property: LifetimedLoadingProperty<Property<T>>) : (Any) -> T {
    override fun invoke(it: Any): T {
        val loading = it as XTrackableLifetimedLoading
        val inner = loading.readLoadedValue(property)
        return loading.read(inner)
    }
}
