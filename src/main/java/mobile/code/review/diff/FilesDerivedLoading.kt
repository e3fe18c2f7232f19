/*
 * Picks where the file list comes from based on batch mode: the batch-built loading state when it
 * is on, otherwise one content entry per loader that holds its live items.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimedLoading

internal class FilesDerivedLoading(
    private val vm: InlineCodeDiffItemsVM<Any>,
) : (XTrackableLifetimedLoading) -> List<MobileCodeDiffFileContent>? {
    override fun invoke(loading: XTrackableLifetimedLoading): List<MobileCodeDiffFileContent>? {
        return if (loading.read(vm.batchMode)) {
            loading.readLoadedValue(vm.loadingState)
        } else {
            loading.readLoadedValue(vm.loaders).map { loader ->
                MobileCodeDiffFileContent(loader.fileDetails.fileId, loader.items)
            }
        }
    }
}
