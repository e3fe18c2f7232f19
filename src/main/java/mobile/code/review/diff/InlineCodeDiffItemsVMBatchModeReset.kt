/*
 * Turns batch mode off on the view model and ignores the lifetime passed in.
 */
package mobile.code.review.diff

import libraries.coroutines.extra.Lifetime

internal class InlineCodeDiffItemsVMBatchModeReset(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (Lifetime) -> Unit {
    override fun invoke(lifetime: Lifetime) {
        vm.batchMode.value = false
    }
}
