package runtime.reactive

interface XTrackableLoading : XTrackable {
    /**
     * Returns the loaded value or throws.
     */
    fun <T> Property<out LoadingValue<T>>.getOrThrow(): T

    fun Property<Boolean>.isLoading(): Boolean
}
