/*
 * Exposes a commit set's changed files, ordered by change path, as a loading property.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

class CommitSetFilesProvider(
    vm: MobileCodeReviewDiffVM,
    loading: XTrackableLifetimedLoading,
    scope: MobileCodeReviewFilesProvider.Scope
) : CodeDiffFilesProvider<GitCommitChangeInRepository> {

    /**
     * with(vm) supplies createLoadingProperty; a scope that is not a commit set fails the cast in
     * CommitSetFiles.
     */
    override val files: LifetimedLoadingProperty<List<GitCommitChangeInRepository>> =
        with(vm) { loading.createLoadingProperty(CommitSetFiles(scope)) }
}
