/*
 * Stores a fetched value as Loaded only if the property has no loaded value yet.
 */
package runtime.reactive

suspend fun <T : Any> fetchLoadingValue(
    fetch: suspend () -> Maybe<T>,
    property: MutableProperty<LoadingValue<T>>
) {
    val dbResult: Maybe<T> = fetch()
    if (!property.value.isLoaded() && dbResult.isPresent())
        property.value = LoadingValue.Loaded(dbResult.orElseThrow())
}
