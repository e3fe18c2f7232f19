/*
 * Reads every property in the list through the tracking receiver and returns their loaded values
 * in list order; an empty list gives an empty list.
 */
package runtime.reactive

private class CombineLoadingList<T>(
        private val properties: List<Property<LoadingValue<T>>>
) : (Any) -> List<T> {
    override fun invoke(it: Any): List<T> {
        val loadable = it as XTrackableLifetimedLoading
        return properties.map { property ->
            loadable.readLoadedValue(property)
        }
    }
}
