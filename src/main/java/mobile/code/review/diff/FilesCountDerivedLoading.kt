package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimedLoading

internal class FilesCountDerivedLoading(private val vm: InlineCodeDiffItemsVM<Any>) :
        (XTrackableLifetimedLoading) -> Int? {
    override fun invoke(l: XTrackableLifetimedLoading): Int? {
        // Counts loaders rather than items; stays loading until the loaders have loaded.
        return l.readLoadedValue(vm.loaders).size
    }
}
