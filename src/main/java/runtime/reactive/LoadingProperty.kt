/*
 * A property of loading states, with views for loading values and the last loaded value.
 */
package runtime.reactive

interface LoadingProperty<out T> :
    Property<LoadingValue<T>> {

    val loadingValues: Property<LoadingValue<T>>

    val lastLoaded: Property<LoadingValue<T>>
}
