/*
 * Sums diffSize over all loaders to get the total change count.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class TotalChangesCountLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<XTrackableLifetimed, Int?> {
    override fun invoke(trackable: XTrackableLifetimed): Int? {
        // The total is null while loaders load, and 0 when the loaded list is empty.
        val loaders = trackable.read(vm.loaders).valueOrNull() ?: return null

        return loaders.fold(0) { total, loader ->
            total + loader.diffSize
        }
    }
}
