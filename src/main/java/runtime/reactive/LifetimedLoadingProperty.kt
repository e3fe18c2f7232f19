/*
 * Loading property that also exposes unionValues; its loadingValues is itself lifetimed.
 */
package runtime.reactive

interface LifetimedLoadingProperty<out T> : LoadingProperty<T> {
    val unionValues: Property<LoadingValue<UnionLifetimedValue<T>>>
    override val loadingValues: LifetimedLoadingProperty<T>
}
