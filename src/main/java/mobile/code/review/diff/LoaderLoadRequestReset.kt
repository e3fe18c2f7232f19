/*
 * Clears the load-requested flag on each loader, and does nothing while the loaders list has not
 * loaded.
 */
package mobile.code.review.diff

import runtime.reactive.valueOrNull

internal class LoaderLoadRequestReset(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        vm.loaders.value.valueOrNull()?.forEach { loader ->
            loader.loadRequested.value = false
        }
    }
}
