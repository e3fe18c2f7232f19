/*
 * Maps each repository change to a reactive property with its selection state. The property is
 * created in the given loading scope, with ItemsVmSelectionDerived as its computation.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.derived

internal class ItemsVmRepositoryMapper(
    private val loading: XTrackableLifetimedLoading,
    private val vm: MobileCodeReviewDiffVM,
) : (GitCommitChangeInRepository) -> Property<InlineCodeDiffFileSelection?> {
    override fun invoke(repository: GitCommitChangeInRepository): Property<InlineCodeDiffFileSelection?> {
        return loading.derived(false, ItemsVmSelectionDerived(vm, repository))
    }
}
