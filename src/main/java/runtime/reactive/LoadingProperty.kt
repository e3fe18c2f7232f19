package runtime.reactive

interface LoadingProperty<T : Any> :
    Property<LoadingValue<T>> {

    /**
     * Exposes loading states alongside the property's own values.
     */
    val loadingValues: Property<LoadingValue<T>>
}
