package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

internal class ItemsVmFileMapper(
    private val loading: XTrackableLifetimedLoading,
    private val vm: MobileCodeReviewDiffVM
) : (GitMergedFile) -> Any? {
    override fun invoke(file: GitMergedFile): Any? {
        // Starts as false while loading, the same as the repository mapper.
        return loading.derived(
            false,
            ItemsVmFileSelectionDerived(
                vm,
                file
            )
        )
    }
}
