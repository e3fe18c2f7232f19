/*
 * Predicate that passes only loading values that have finished loading.
 */
package circlet.android.ui.issue.search

import runtime.reactive.LoadingValue

internal object LoadedValueFilter : (LoadingValue<*>) -> Boolean {
    override fun invoke(it: LoadingValue<*>): Boolean {
        return it is LoadingValue.Loaded<*>
    }
}
