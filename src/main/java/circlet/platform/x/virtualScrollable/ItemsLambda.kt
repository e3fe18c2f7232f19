/*
 * Unwraps a loaded mutable property into the list it holds, substituting an empty list when the
 * property or its value is null.
 */
package circlet.platform.x.virtualScrollable

import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.RefComparableMutableList
import runtime.reactive.RefComparableMutableListImpl
import runtime.reactive.getValueOrThrow

private class ItemsLambda<T> : Function1<LoadingValue<MutableProperty<RefComparableMutableList<T>>>, RefComparableMutableList<T>> {
    override fun invoke(loadingItems: LoadingValue<MutableProperty<RefComparableMutableList<T>>>): RefComparableMutableList<T> {
        val mutableProp = loadingItems.getValueOrThrow()?.let { property ->
            val list = property.value ?: RefComparableMutableListImpl(ArrayList<T>())
            list
        }
        // Each null path builds a new empty list, so the caller always gets a non-null list, never
        // one shared between calls.
        return mutableProp ?: RefComparableMutableListImpl(ArrayList<T>())
    }
}
