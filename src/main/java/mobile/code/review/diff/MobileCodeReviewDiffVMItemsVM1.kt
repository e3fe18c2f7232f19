/*
 * Builds the inline diff items view model for a code review, taking either a merge request path or
 * a commit set path depending on the loaded files scope. Settings, the review record and the
 * project are read through the loading context before branching. Each branch creates its own
 * discussions loading property, file diff loader and file locator. It passes them, with
 * scope-specific mappers, into one InlineCodeDiffItemsVM whose context shares the loading
 * lifetime.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.InlineDiff
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getFirstBranchPair
import mobile.MobileVMCtx
import runtime.persistence.Persistence
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.distinctUntilChanged
import runtime.reactive.mapToUnit

internal class MobileCodeReviewDiffVMItemsVM1(
    private val viewModel: MobileCodeReviewDiffVM,
    private val persistence: Persistence?,
    private val params: MobileCodeReviewDiffParams,
) : (XTrackableLifetimedLoading) -> InlineCodeDiffItemsVM<*> {
    /**
     * Running inside with(viewModel) lets workspace, settingsVM, reviewVM, filesProvider and the
     * toggle properties resolve on the diff view model.
     */
    override fun invoke(loading: XTrackableLifetimedLoading): InlineCodeDiffItemsVM<*> = with(viewModel) {
        // The loaded settings value is discarded; only the read matters here, tying this
        // computation to the settings property.
        loading.readLoadedValue(settingsVM.settingsProperty)

        val revRecord = loading.readLoadedValue(reviewVM.reviewRecord)
        // Only the project key is kept, and it is passed to the loaders, locators and file details
        // below.
        val project = loading.readLoadedValue(reviewVM.project).key

        val scope = loading.readLoadedValue(filesProvider.scope)
        // The when is the value of this function, so it must cover every scope kind and each
        // branch must yield an InlineCodeDiffItemsVM.
        when (scope) {
            is MobileCodeReviewFilesProvider.Scope.MergeRequest -> {
                // A merge request scope is assumed to come with a MergeRequestRecord; any other
                // record type makes this cast throw ClassCastException.
                val mr = revRecord as MergeRequestRecord
                // Only the first branch pair is used, so its repository serves every file in this
                // diff.
                val branchPair = mr.getFirstBranchPair()
                val repository = branchPair.repository
                // One discussions property, bound to the loading lifetime, feeds both the
                // selections loader and the discussion records mapper below.
                val discussions = loading.createLoadingProperty(MergeRequestDiscussions(scope))
                // Persistence is narrowed to the project key, then the review id, so each review
                // gets its own storage. When persistence is null, the loader gets null.
                val gitFileDiffLoader = MobileGitMergedFileInlineDiffLoader(
                    workspace = workspace,
                    projectKey = project,
                    repository = repository,
                    ignoreWhitespace = loading.read(ignoreWhitespaces),
                    showSuggestions = loading.read(squashSimpleChanges),
                    persistence = this@MobileCodeReviewDiffVMItemsVM1.persistence
                        ?.substorage(project.key)?.substorage(revRecord.id)
                )
                // This locator is given the repository from the first branch pair, unlike the
                // commit set locator.
                val locatorVM = MergedFileLocator(
                    viewModel,
                    project,
                    revRecord,
                    repository,
                    this@MobileCodeReviewDiffVMItemsVM1.params
                )
                // The same locator instance serves both the selections loader and the line
                // locators, so both resolve files the same way.
                InlineCodeDiffItemsVM(
                    ctx = MobileVMCtx(parentCtx = vmCtx, lifetime = loading.lifetime),
                    workspace = workspace,
                    filesProvider = MergeRequestFilesProvider(viewModel, loading, scope),
                    filesLoader = gitFileDiffLoader,
                    selectionsLoader = ItemsVmFileLoader(scope, viewModel, discussions, locatorVM),
                    loadingReadingVM = scope.readingVM,
                    automaticallyCollapseReadFiles = automaticallyCollapseReadFiles,
                    automaticallyReadViewedFiles = automaticallyReadViewedFiles,
                    changesSource = squashSimpleChanges.distinctUntilChanged { it }.mapToUnit(),
                    lineLocators = locatorVM,
                    discussionRecords = ItemsVmDiscussionsMapper(viewModel, loading, discussions),
                    fileDetailsProvider = ItemsVmMergedFileDetails(project, repository, branchPair),
                    fileSelections = ItemsVmFileMapper(loading, viewModel),
                )
            }
            is MobileCodeReviewFilesProvider.Scope.CommitSet -> {
                // Two nested reads: first the commits view model, then its selected commit ids.
                // The !! throws NullPointerException if commitsVM has loaded as null.
                val selectedCommits = loading.readLoadedValue(
                    loading.readLoadedValue(filesProvider.commitsVM)!!.selectedCommitIds
                )
                // Here too, one discussions property is shared by the selections lambda and the
                // discussion records selector.
                val discussions = loading.createLoadingProperty(CommitSetDiscussions(scope))
                // Unlike the merge request loader, this one takes the selected commit ids instead
                // of a repository, and uses the same per-project, per-review storage.
                val gitFileDiffLoader = MobileGitCommitChangeInlineDiffLoader(
                    workspace = workspace,
                    projectKey = project,
                    ignoreWhitespace = loading.read(ignoreWhitespaces),
                    showSuggestions = loading.read(squashSimpleChanges),
                    selectedCommits = selectedCommits,
                    persistence = this@MobileCodeReviewDiffVMItemsVM1.persistence
                        ?.substorage(project.key)?.substorage(revRecord.id)
                )
                // This locator is built without a repository, matching the commit set file details
                // below.
                val locatorVM = CommitFileLocator(
                    viewModel,
                    project,
                    revRecord,
                    this@MobileCodeReviewDiffVMItemsVM1.params
                )
                // The file details get only the project, because a commit set here has no
                // repository or branch pair.
                InlineCodeDiffItemsVM(
                    ctx = MobileVMCtx(parentCtx = vmCtx, lifetime = loading.lifetime),
                    workspace = workspace,
                    filesProvider = CommitSetFilesProvider(viewModel, loading, scope),
                    filesLoader = gitFileDiffLoader,
                    selectionsLoader = { file: GitCommitChangeInRepository, diff: InlineDiff -> createItemsDiscussions(viewModel, discussions, locatorVM, file, diff) },
                    loadingReadingVM = scope.readingVM,
                    automaticallyCollapseReadFiles = automaticallyCollapseReadFiles,
                    automaticallyReadViewedFiles = automaticallyReadViewedFiles,
                    changesSource = squashSimpleChanges.distinctUntilChanged { it }.mapToUnit(),
                    lineLocators = locatorVM,
                    discussionRecords = FileDiscussionsSelector(viewModel, loading, discussions),
                    fileDetailsProvider = FileDetailsMapper(project),
                    fileSelections = ItemsVmRepositoryMapper(loading, viewModel),
                )
            }
        }
    }
}
