package mobile.code.review.diff

import circlet.code.api.MergeRequestRecord
import circlet.code.api.getFirstBranchPair
import mobile.MobileVMCtx
import runtime.persistence.Persistence
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.distinctUntilChanged
import runtime.reactive.mapToUnit

/**
 * Builds the inline diff items model for a review, choosing loaders and tree helpers by whether
 * the files scope is a merge request or a commit set.
 */
internal class MobileCodeReviewDiffVMItemsVM1(
    private val viewModel: MobileCodeReviewDiffVM,
    private val persistence: Persistence?,
    private val params: MobileCodeReviewDiffParams,
) : (XTrackableLifetimedLoading) -> InlineCodeDiffItemsVM<*> {
    override fun invoke(loading: XTrackableLifetimedLoading): InlineCodeDiffItemsVM<*> = with(viewModel) {
        // Marks the loading as in progress until settings are loaded, so the diff is not built
        // with default whitespace and squash flags.
        loading.isLoading(areSettingsLoaded)

        // Each readLoadedValue ties the result to these inputs; when any of them changes, the
        // whole model is rebuilt.
        val revRecord = loading.readLoadedValue(reviewVM.reviewRecord)
        val project = loading.readLoadedValue(reviewVM.project).key

        val scope = loading.readLoadedValue(filesProvider.scope)
        when (scope) {
            is MobileCodeReviewFilesProvider.Scope.MergeRequest -> {
                // Assumes a merge request scope always comes with a MergeRequestRecord; any other
                // record type throws ClassCastException here.
                val mr = revRecord as MergeRequestRecord
                // Only the first branch pair is used, so both the repository and the route
                // resolver follow that pair.
                val branchPair = mr.getFirstBranchPair()
                val repository = branchPair.repository
                val provider = ItemsVmProvider1(viewModel, loading, scope)
                val discussions = loading.createLoadingProperty(ItemsVmDiscussions1(scope))
                // Diff settings are stored per project and per review under the given persistence;
                // with no persistence they are not stored.
                val gitFileDiffLoader = MobileGitMergedFileInlineDiffLoader(
                    workspace = workspace,
                    project = project,
                    repository = repository,
                    ignoreWhitespaceChanges = loading.read(ignoreWhitespaces),
                    squashSimpleChanges = loading.read(squashSimpleChanges),
                    diffSettingsPersistence = this@MobileCodeReviewDiffVMItemsVM1.persistence
                        ?.substorage(project.key)?.substorage(revRecord.id)
                )
                val locatorVM = ItemsVmLocatorForFile1(
                    viewModel,
                    project,
                    revRecord,
                    repository,
                    this@MobileCodeReviewDiffVMItemsVM1.params
                )
                // The same locator instance serves both the changes tree and filesTreeLocatorVM,
                // so both resolve files the same way.
                InlineCodeDiffItemsVM(
                    vmCtx = MobileVMCtx(parentCtx = vmCtx, lifetime = loading.lifetime),
                    workspace = workspace,
                    provider = provider,
                    gitFileDiffLoader = gitFileDiffLoader,
                    changesTree = ItemsVm2(scope, viewModel, discussions, locatorVM, null),
                    changesTreeReadingProgress = (scope as MobileCodeReviewFilesProvider.Scope.MergeRequest).readingVM,
                    changesOwnedByMe = changesOwnedByMe,
                    automaticallyReadViewedFiles = automaticallyReadViewedFiles,
                    codeDiffSettingsChangedNotifier = squashSimpleChanges.mapToUnit().distinctUntilChanged(),
                    filesTreeLocatorVM = locatorVM,
                    filesReviewingController = ItemsVm3(viewModel, loading, discussions),
                    workspaceUriRouteResolver = ItemsVm4(project, repository, branchPair),
                    fileHeaderTitleDecorator = ItemsVm5(loading, viewModel),
                )
            }
            is MobileCodeReviewFilesProvider.Scope.CommitSet -> {
                // Waits for the commits model and then for its selection, so the diff covers only
                // the selected commits.
                val selectedCommits = loading.readLoadedValue(
                    loading.readLoadedValue(filesProvider.commitsVM).selectedCommitIds
                )
                val provider = ItemsVmProvider2(viewModel, loading, scope)
                val discussions = loading.createLoadingProperty(ItemsVmDiscussions2(scope))
                // Reuses the per-project, per-review settings storage of the merge request branch,
                // keyed by the record id.
                val gitFileDiffLoader = MobileGitCommitChangeInlineDiffLoader(
                    workspace = workspace,
                    project = project,
                    ignoreWhitespaceChanges = loading.read(ignoreWhitespaces),
                    squashSimpleChanges = loading.read(squashSimpleChanges),
                    commitsId = selectedCommits,
                    diffSettingsPersistence = this@MobileCodeReviewDiffVMItemsVM1.persistence
                        ?.substorage(project.key)?.substorage(revRecord.id)
                )
                val locatorVM = ItemsVmLocatorForFile2(
                    viewModel,
                    project,
                    revRecord,
                    this@MobileCodeReviewDiffVMItemsVM1.params
                )
                // The route resolver gets only the project, because a commit set here has no
                // repository or branch pair.
                InlineCodeDiffItemsVM(
                    vmCtx = MobileVMCtx(parentCtx = vmCtx, lifetime = loading.lifetime),
                    workspace = workspace,
                    provider = provider,
                    gitFileDiffLoader = gitFileDiffLoader,
                    changesTree = ItemsVm7(viewModel, discussions, locatorVM, null),
                    changesTreeReadingProgress = (scope as MobileCodeReviewFilesProvider.Scope.CommitSet).readingVM,
                    changesOwnedByMe = changesOwnedByMe,
                    automaticallyReadViewedFiles = automaticallyReadViewedFiles,
                    codeDiffSettingsChangedNotifier = squashSimpleChanges.mapToUnit().distinctUntilChanged(),
                    filesTreeLocatorVM = locatorVM,
                    filesReviewingController = ItemsVm8(viewModel, loading, discussions),
                    workspaceUriRouteResolver = ItemsVm9(project),
                    fileHeaderTitleDecorator = ItemsVm10(loading, viewModel),
                )
            }
        }
    }
}
