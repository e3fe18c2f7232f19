/*
 * Tracking scope that also reads loading properties; the helpers with bodies all delegate to
 * liveLoaded or isLoading.
 */
package runtime.reactive

interface XTrackableLoading : XTrackable {
    /**
     * The loaded value; a Loading or Failure value is thrown as a ThrowableLoadingResult.
     */
    val <T> Property<LoadingValue<T>>.liveLoaded: T

    fun isLoading(property: Property<Boolean>): Boolean

    @Suppress("UNCHECKED_CAST")
    fun <T> Property<out LoadingValue<T>>.getOrThrow(): T = this.liveLoaded

    /**
     * JvmName keeps this extension's JVM signature apart from the isLoading(property) member,
     * which would otherwise clash.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("isLoadingValue")
    fun Property<Boolean>.isLoading(): Boolean = isLoading(this)

    fun <T> readLoadedValue(property: Property<LoadingValue<T>>): T = property.liveLoaded

    @Suppress("UNCHECKED_CAST")
    fun <T> loadedValue(property: Property<out LoadingValue<T>>): T = property.liveLoaded
}
