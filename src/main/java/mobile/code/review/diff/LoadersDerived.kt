/*
 * Reads the view model's loaders in a tracking scope so the result is recomputed when they change,
 * and yields an empty list until they load.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class LoadersDerived(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (XTrackableLifetimed) -> List<InlineDiffFileContentLoader<Any>> {
    override fun invoke(trackable: XTrackableLifetimed): List<InlineDiffFileContentLoader<Any>> {
        return trackable.read(vm.loaders).valueOrNull() ?: emptyList()
    }
}
