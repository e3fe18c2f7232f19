/*
 * Exposes a merge request's preview files as a loading property, computed by MergeRequestFiles.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

class MergeRequestFilesProvider(
    vm: MobileCodeReviewDiffVM,
    loading: XTrackableLifetimedLoading,
    scope: MobileCodeReviewFilesProvider.Scope
) : CodeDiffFilesProvider<GitMergedFile> {

    /**
     * with(vm) supplies createLoadingProperty; a scope that is not a merge request fails the cast
     * in MergeRequestFiles.
     */
    override val files: LifetimedLoadingProperty<List<GitMergedFile>> =
        with(vm) { loading.createLoadingProperty(MergeRequestFiles(scope)) }
}
