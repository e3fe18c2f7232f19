/*
 * Reads three loading properties through the tracking receiver and packs their loaded values into
 * a Triple, with no coroutine launch.
 */
package runtime.reactive

private class CombineLoadingTriple<A, B, C>(
        private val firstProperty: Property<LoadingValue<A>>,
        private val secondProperty: Property<LoadingValue<B>>,
        private val thirdProperty: Property<LoadingValue<C>>
) : (Any) -> Triple<A, B, C> {
    override fun invoke(it: Any): Triple<A, B, C> {
        val loadable = it as XTrackableLifetimedLoading
        val firstValue = loadable.readLoadedValue(firstProperty)
        val secondValue = loadable.readLoadedValue(secondProperty)
        val thirdValue = loadable.readLoadedValue(thirdProperty)
        // The Triple's order matches the constructor order: first, second, then third property.
        return Triple(firstValue, secondValue, thirdValue)
    }
}
