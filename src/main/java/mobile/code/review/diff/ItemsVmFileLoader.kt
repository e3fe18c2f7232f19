package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.LineLocator
import circlet.code.api.PropagatedCodeDiscussion
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitLoaded

internal class ItemsVmFileLoader(
    private val scope: MobileCodeReviewFilesProvider.Scope,
    private val reviewVm: MobileCodeReviewDiffVM,
    private val discussions: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>,
    private val locatorFactory: (GitMergedFile) -> LineLocator<DiffLineNumber>
) : suspend (GitMergedFile, InlineDiff) -> Any? {
    override suspend fun invoke(
        file: GitMergedFile,
        diff: InlineDiff
    ): Any? {
        // Only a merge request scope is valid here; any other scope fails the cast. Returns null
        // when the preview has no files.
        val files = (scope as MobileCodeReviewFilesProvider.Scope.MergeRequest).preview
            .awaitLoaded()?.preview ?: return null
        // Waits for discussions to load, so the view model is built with complete data.
        val discussions = this.discussions.awaitLoaded()
        // A fresh locator per file, because line mapping depends on the file.
        val locator = locatorFactory(file)
        return MobileCodeReviewDiffVM.createMergeRequestDiscussionsVM(
            reviewVm,
            file,
            discussions,
            files,
            diff,
            locator
        )
    }
}
