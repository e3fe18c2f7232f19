package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimedLoading

internal class FilesDerivedLoading(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (XTrackableLifetimedLoading) -> List<MobileCodeDiffFileContent>? {
    override fun invoke(l: XTrackableLifetimedLoading): List<MobileCodeDiffFileContent>? {
        // Batch mode shows the loading-state list; otherwise one entry is built per loader.
        return if (l.read(vm.batchMode)) {
            l.readLoadedValue(vm.loadingState)
        } else {
            l.readLoadedValue(vm.loaders).map { loader ->
                MobileCodeDiffFileContent(loader.fileDetails.fileId, loader.items)
            }
        }
    }
}
