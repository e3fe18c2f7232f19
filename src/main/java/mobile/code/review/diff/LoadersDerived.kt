package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class LoadersDerived(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (XTrackableLifetimed) -> List<InlineDiffFileContentLoader<Any>> {
    /**
     * Yields an empty list until the loaders have loaded, so readers never see null.
     */
    override fun invoke(l: XTrackableLifetimed): List<InlineDiffFileContentLoader<Any>> {
        return l.read(vm.loaders).valueOrNull() ?: emptyList()
    }
}
