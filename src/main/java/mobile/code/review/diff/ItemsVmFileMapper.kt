/*
 * Maps each merged file to a reactive property telling whether and how that file is selected. The
 * property is created in the given loading scope, with ItemsVmFileSelectionDerived as its
 * computation.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

internal class ItemsVmFileMapper(
    private val loading: XTrackableLifetimedLoading,
    private val vm: MobileCodeReviewDiffVM
) : (GitMergedFile) -> Property<InlineCodeDiffFileSelection?> {
    override fun invoke(file: GitMergedFile): Property<InlineCodeDiffFileSelection?> {
        return loading.derived(
            false,
            ItemsVmFileSelectionDerived(
                vm,
                file
            )
        )
    }
}
