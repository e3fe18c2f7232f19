/*
 * Reports whether a list of loading values is still loading: false for an empty list, true when
 * any element is Loading.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

internal class CombineIsLoading : (Lifetimed, List<LoadingValue<*>>) -> Boolean {
    override fun invoke(lifetimed: Lifetimed, list: List<LoadingValue<*>>): Boolean {
        if (list.isEmpty()) {
            return false
        } else {
            return list.any { it is LoadingValue.Loading }
        }
    }
}
