/*
 * Backs the mobile code review diff screen by turning the diff settings into boolean flags,
 * holding the diff parameters and a lifetimed loading property for the items view model, and
 * building a discussion view model per file. Settings flow from settingsVM through derived
 * properties, and most flags stay false until the settings have loaded. isDiscussionsShown is
 * passed to every discussion view model built here, so changes to that setting reach them. The two
 * builders differ only in how they describe the diff sides, key draft storage and tag share links:
 * one handles a single commit change, the other a source-to-target branch merge.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitMergedFile
import circlet.client.api.InlineDiff
import circlet.client.api.TD_MemberProfile
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileSelectionsVM
import circlet.code.LineLocator
import circlet.code.api.DiffContext
import circlet.code.api.DiffSide
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewVM
import circlet.code.review.discussions.DiffDiscussionDraftPersistence
import circlet.code.review.discussions.DiffLineRange
import circlet.code.review.discussions.create
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import libraries.coroutines.extra.launch
import mobile.MobileVMBase
import mobile.code.review.CommonReviewVM
import runtime.Ui
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.getOrNull
import runtime.reactive.isLoaded
import runtime.reactive.valueOrNull

open class MobileCodeReviewDiffVM(
    val settingsVM: MobileCodeDiffSettingsVM,
    val reviewVM: CommonReviewVM,
    val filesProvider: MobileCodeReviewFilesProvider,
    params: MobileCodeReviewDiffParams,
) : MobileVMBase(filesProvider.vmCtx, filesProvider.workspace) {

    /**
     * Every settings-based flag below is false until this turns true.
     */
    internal val areSettingsLoaded: Property<Boolean> = derived(false) {
        val loadingData = read(settingsVM.settingsProperty)
        loadingData.isLoaded()
    }

    /**
     * True only when settings are loaded and the display style is Inline; any other style gives
     * false.
     */
    val squashSimpleChanges: Property<Boolean> = derived(false) {
        if (areSettingsLoaded.value) {
            valueOrNull(read(settingsVM.settingsProperty))?.reviewDisplayStyle == MobileCodeDiffStyle.Inline
        }
        else {
            false
        }
    }

    /**
     * A missing ignoreSpaces value falls back to false, even after loading.
     */
    val ignoreWhitespaces: Property<Boolean> = derived(false) {
        if (areSettingsLoaded.value) {
            valueOrNull(read(settingsVM.settingsProperty))?.ignoreSpaces ?: false
        }
        else {
            false
        }
    }

    /**
     * This flag and the next one skip the areSettingsLoaded check, but valueOrNull yields null
     * before loading, so they still start as false.
     */
    val automaticallyReadViewedFiles: Property<Boolean> = derived(false) {
        valueOrNull(read(settingsVM.settingsProperty))
            ?.automaticallyReadFiles
            ?: false
    }

    val automaticallyCollapseReadFiles: Property<Boolean> = derived(false) {
        valueOrNull(read(settingsVM.settingsProperty))
            ?.automaticallyCollapseReadFiles
            ?: false
    }

    val isDiscussionsShown: Property<Boolean> = derived(false) {
        if (areSettingsLoaded.value) {
            valueOrNull(read(settingsVM.settingsProperty))?.showUnresolvedDiscussions ?: false
        }
        else {
            false
        }
    }

    /**
     * Holds the parameters as a mutable property; itemsVM below is built from the constructor
     * value, not from this property.
     */
    val paramsProperty = PropertyImpl(params)

    val tooManyFilesInReview: Property<Boolean> = derived(false) {
        valueOrNull(read(filesProvider.tooManyFilesInReview)) ?: false
    }

    /**
     * The items view model is created with this view model, a null second argument and the initial
     * params.
     */
    val itemsVM: LifetimedLoadingProperty<InlineCodeDiffItemsVM<*>> =
        createLoadingProperty(MobileCodeReviewDiffVMItemsVM1(this, null, params))

    /**
     * Persists the preference and applies it to the loaded items at once; each step is skipped on
     * its own if its source has not loaded yet.
     */
    fun expandOrCollapseDiscussions(expanded: Boolean) {
        val settings = settingsVM.settingsProperty.value.getOrNull()
        if (settings != null) {
            settingsVM.updateSettings(settings.copy(showUnresolvedDiscussions = expanded))
        }

        // Runs on the Ui dispatcher under this view model's lifetime, so the work is cancelled
        // when the screen's lifetime ends.
        itemsVM.value.getOrNull()?.let { vm -> launch(lifetime, Ui) { vm.expandOrCollapseDiscussions(lifetime, expanded) } }
    }

    /**
     * Suspends until both the project reference and the review view model are loaded, then builds
     * the selection and discussion view model for one file of a commit.
     */
    suspend fun commitSetDiscussionsVM(
        file: GitCommitChangeInRepository,
        discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>?,
        diff: InlineDiff,
        locator: LineLocator<DiffLineNumber>
    ): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
        val client = workspace.client
        val channelsVm = workspace.chat.channelsVm
        val permissions = workspace.permissions
        // Requires the workspace status to be an ARecord; any other value makes this cast throw.
        val meRecord = workspace.statusProperty.value as ARecord
        val me = Ref<TD_MemberProfile>(meRecord.id, meRecord.arenaId, workspace.client.arena)
        // All drafts live in the "code-review" substorage, split further by the per-file key
        // below.
        val codeReviewStorage = workspace.client.persistence.substorage("code-review")
        val projectRef = reviewVM.projectRef.awaitLoaded()
        // May be null, in which case the draft key ends in "null", because a null interpolated
        // into a Kotlin string template prints as "null".
        val loadedReviewVM: ReviewVM<*>? = reviewVM.reviewVM.awaitLoaded()

        // For example, a newly added file has no old blob, so its key reads
        // "…/GitCommitChange:path,null,<new blob>/<review id>".
        return create(
            vmCtx,
            client,
            channelsVm,
            permissions,
            me,
            // Drafts are kept per project, repository, file revision and review
            DiffDiscussionDraftPersistence(
                vmCtx.lifetime,
                codeReviewStorage
                    .substorage("${projectRef.resolve().key}/${file.repository}/GitCommitChange:${file.change.path},${file.change.old?.blob},${file.change.new?.blob}/${loadedReviewVM?.review?.id}")
            ),
            projectRef,
            file.repository,
            DiffContext(
                left = file.change.run {
                    // Left side is null when the file has no old version, as for an added file.
                    old?.let { left -> DiffSide.NonEmpty(left.commit, left.path) }
                },
                right = file.change.run {
                    // A deleted file has no new version, so the right side becomes Empty with the
                    // change's revision.
                    new?.let { right -> DiffSide.NonEmpty(right.commit, right.path) }
                        ?: DiffSide.Empty(revision = file.change.revision)
                }
            ),
            isDiscussionsShown,
            discussions ?: ObservableMutableMap.create(emptyMap()),
            loadedReviewVM,
            diff,
            locator,
            CodeReviewEvents.ShareLinkActionContext.CommitDiff,
            emptySet()
        )
    }

    /**
     * Same construction for a branch merge, but the project and repository come from filesSet, and
     * only the review view model is awaited.
     */
    suspend fun mergeRequestDiscussionsVM(
        file: GitMergedFile,
        discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
        filesSet: MergePreviewWithFiles,
        diff: InlineDiff,
        locator: LineLocator<DiffLineNumber>
    ): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
        val client = workspace.client
        val channelsVm = workspace.chat.channelsVm
        val permissions = workspace.permissions
        val meRecord = workspace.statusProperty.value as ARecord
        val me = Ref<TD_MemberProfile>(meRecord.id, meRecord.arenaId, workspace.client.arena)
        val codeReviewStorage = workspace.client.persistence.substorage("code-review")
        val loadedReviewVM: ReviewVM<*>? = reviewVM.reviewVM.awaitLoaded()

        // The draft key includes the source, base and target ids, so drafts from different merge
        // states of the same file do not mix.
        return create(
            vmCtx,
            client,
            channelsVm,
            permissions,
            me,
            // Drafts are kept per project, repository, file revisions and review
            DiffDiscussionDraftPersistence(
                vmCtx.lifetime,
                codeReviewStorage
                    .substorage("${filesSet.project.resolve().key}/${filesSet.repositoryName}/GitMergedFile:${file.name},${file.sourceId},${file.baseId},${file.targetId}/${loadedReviewVM?.review?.id}")
            ),
            filesSet.project,
            filesSet.repositoryName,
            DiffContext(
                left = file.run {
                    // A null targetId means the file does not exist on the target branch, so the
                    // left side is Empty.
                    if (targetId != null) {
                        // A renamed file is looked up under its old name on the target branch and
                        // falls back to name when oldName is null.
                        DiffSide.NonEmpty(filesSet.targetBranchRef, oldName ?: name)
                    }
                    else {
                        DiffSide.Empty(filesSet.targetBranchRef)
                    }
                },
                right = file.run {
                    // A null sourceId means the file is absent on the source branch, as for a
                    // deletion.
                    if (sourceId != null) {
                        DiffSide.NonEmpty(filesSet.sourceBranchRef, name)
                    }
                    else {
                        DiffSide.Empty(filesSet.sourceBranchRef)
                    }
                }
            ),
            isDiscussionsShown,
            discussions,
            loadedReviewVM,
            diff,
            locator,
            CodeReviewEvents.ShareLinkActionContext.CompareBranches,
            emptySet()
        )
    }
}
