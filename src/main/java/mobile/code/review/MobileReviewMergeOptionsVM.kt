/*
 * Builds the state of the mobile merge-options screen for one merge request from the merge button
 * VM that mergeHandler owns. Each section is a derivedLoading that takes the loaded value of
 * mergeButtonVM.mergeLoading, reads the selected operation and builds its model again whenever a
 * property it reads changes. mergeSettingsAsync joins these sections with the branch-deletion and
 * linked-issue rows into one ordered list and drops empty sections. The selection callbacks in the
 * models write back into the mutable properties of the loaded merge state, and that triggers the
 * derivations again.
 */
package mobile.code.review

import circlet.client.api.ExternalIssueId
import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.SpaceIssueId
import circlet.client.api.refToProjectIdentifier
import circlet.client.api.stripBranchPrefix
import circlet.code.api.getFirstBranchPair
import circlet.code.review.MergeButtonVM
import circlet.planning.ExternalIssue
import circlet.planning.ExternalIssuesArena
import circlet.planning.Issue
import circlet.planning.IssueArena
import circlet.planning.IssueRecord
import circlet.planning.toIssueStatusData
import circlet.planning.api.impl.toIssues
import circlet.platform.api.Ref
import circlet.platform.api.arenaId
import circlet.platform.client.circlet.platform.client.resolveOrLoadRef
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.projects.instance
import circlet.workspaces.Workspace
import libraries.klogging.KLogging
import mobile.MobileVMBase
import mobile.MobileVMCtx
import mobile.code.review.model.MobileMergeSettingsModel
import mobile.code.review.model.MobileReviewMergeOperationModel
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.XTrackableLoading
import runtime.reactive.derived
import runtime.reactive.derivedLoading

/**
 * View model for merge options. The loading sections are registered with withLoader, except
 * mergeOptionsAsync.
 */
open class MobileReviewMergeOptionsVM(
    ctx: MobileVMCtx,
    workspace: Workspace,
    val mergeHandler: MobileMergeHandlerVM
) : MobileVMBase(ctx, workspace) {
    override val vmCtx: MobileVMCtx = ctx

    /**
     * Yields "Loading..." while ctx.isLoading is true and null otherwise, so a status text exists
     * only during loading.
     */
    val connectionStatus = derived(false) {
        if (read(ctx.isLoading)) {
            "Loading..."
        } else {
            null
        }
    }

    /**
     * Mirrors mergeButtonVM.canMerge. When it is true, the action runs the safe merge and the
     * settings list gains a Description row.
     */
    val isSafeMerge = derived(false) {
        read(mergeHandler.mergeButtonVM.canMerge)
    }

    /**
     * Unlike the sibling properties, this one is not passed to withLoader here.
     */
    internal val mergeOptionsAsync: LifetimedLoadingProperty<MobileReviewMergeOperationModel> =
        derivedLoading {
            // Reading isSafeMerge here makes the action model rebuild when merge permission
            // changes.
            val safeMerge = read(isSafeMerge)

            val loadedMergeLoading = loadedValue(mergeHandler.mergeButtonVM.mergeLoading)
            val operation = loadedMergeLoading.operation

            // Reading the operation subscribes this model to the user's operation choice.
            val operationValue = read(operation)

            MobileReviewMergeOperationModel(
                isSafeMerge = safeMerge,
                operationType = operationValue,
                onAction = {
                    if (safeMerge) {
                        // safeMerge is captured when the model is built, so the branch taken here
                        // follows the value at the last recompute, not the value at click time.
                        mergeHandler.safeMergeAction(mergeHandler.safeMerge)
                    } else {
                        mergeHandler.merge()
                    }
                }
            )
        }

    val mergeOperationsAsync = derivedLoading {
        val loadedMergeLoading = loadedValue(mergeHandler.mergeButtonVM.mergeLoading)
        val operation = loadedMergeLoading.operation

        // Lists Merge, Rebase and RebaseSquash in a fixed order, and only the one equal to the
        // current operation has isOn set. With Rebase selected, the flags come out false, true,
        // false.
        MobileMergeSettingsModel.Operations(
            operations = listOf(
                mergeOperation(MergeButtonVM.Operation.Merge, operation),
                mergeOperation(MergeButtonVM.Operation.Rebase, operation),
                mergeOperation(MergeButtonVM.Operation.RebaseSquash, operation)
            )
        )
    }.also { withLoader(it) }

    val advancedModesAsync = derivedLoading {
        val loadedMergeLoading = loadedValue(mergeHandler.mergeButtonVM.mergeLoading)
        val operation = loadedMergeLoading.operation
        // Gives the advanced-mode choices for the current operation. RebaseSquash has none, so it
        // gives null and mergeSettingsAsync drops it.
        when (read(operation)) {
            MergeButtonVM.Operation.Merge -> {
                // Offers FF, FF_ONLY and NO_FF. Selecting one writes mergeMode, and this
                // derivation runs again to move the isOn flag.
                MobileMergeSettingsModel.AdvancedMergeModes(
                    modes = listOf(GitMergeMode.FF, GitMergeMode.FF_ONLY, GitMergeMode.NO_FF).map { merge ->
                        MobileMergeSettingsModel.AdvancedMergeModes.Mode(
                            mergeMode = merge,
                            isOn = read(loadedMergeLoading.mergeMode) == merge,
                            onSelect = { loadedMergeLoading.mergeMode.value = it }
                        )
                    }
                )
            }
            MergeButtonVM.Operation.Rebase -> {
                // Offers FF and NO_FF for rebase, kept in rebaseMode the same way as merge modes.
                MobileMergeSettingsModel.AdvancedRebaseModes(
                    modes = listOf(GitRebaseMode.FF, GitRebaseMode.NO_FF).map { rebase ->
                        MobileMergeSettingsModel.AdvancedRebaseModes.Mode(
                            rebaseMode = rebase,
                            isOn = read(loadedMergeLoading.rebaseMode) == rebase,
                            onSelect = { loadedMergeLoading.rebaseMode.value = it }
                        )
                    }
                )
            }
            MergeButtonVM.Operation.RebaseSquash -> {
                null
            }
        }
    }.also { withLoader(it) }

    val autoSquashAsync = derivedLoading<MobileMergeSettingsModel.AutoSquash?> {
        val loadedMergeLoading = loadedValue(mergeHandler.mergeButtonVM.mergeLoading)
        val operation = loadedMergeLoading.operation
        when (read(operation)) {
            MergeButtonVM.Operation.Merge -> {
                // If the loaded state has no autoSquash property, the whole section is null.
                val autoSquash = loadedMergeLoading.autoSquash?.let { read(it) } ?: return@derivedLoading null
                val autoSquashPreview = loadedMergeLoading.autoSquashPreview
                // In FF_ONLY merge mode the auto-squash section is hidden. The preview is loaded
                // only for the other merge modes.
                if (read(loadedMergeLoading.mergeMode) != GitMergeMode.FF_ONLY) {
                    // The preview load starts before the preview is read, and it starts again on
                    // each recompute of this branch.
                    loadedMergeLoading.loadAutoSquashPreview()
                    MobileMergeSettingsModel.AutoSquash(
                        autoSquash = autoSquash,
                        squashPlan = read(autoSquashPreview)
                    )
                } else {
                    null
                }
            }
            MergeButtonVM.Operation.Rebase -> {
                val autoSquash = loadedMergeLoading.autoSquash?.let { read(it) } ?: return@derivedLoading null
                val autoSquashPreview = loadedMergeLoading.autoSquashPreview
                // For Rebase the preview is always requested, with no mode check, once autoSquash
                // exists.
                loadedMergeLoading.loadAutoSquashPreview()
                MobileMergeSettingsModel.AutoSquash(
                    autoSquash = autoSquash,
                    squashPlan = read(autoSquashPreview)
                )
            }
            MergeButtonVM.Operation.RebaseSquash -> {
                null
            }
        }
    }.also { withLoader(it) }

    val commitMessageAsync = derivedLoading {
        val loadedMergeLoading = loadedValue(mergeHandler.mergeButtonVM.mergeLoading)
        val operation = loadedMergeLoading.operation
        return@derivedLoading when (read(operation)) {
            // Only RebaseSquash gets a commit-message section, seeded from the target branch.
            // Other operations give null.
            MergeButtonVM.Operation.RebaseSquash -> MobileMergeSettingsModel.CommitMessage(read(loadedMergeLoading.targetBranch))
            else -> null
        }
    }.also { withLoader(it) }

    /**
     * Loaded for the lifetime of this VM from the project identifier of the merge button's
     * project.
     */
    val projectComplete: LoadingProperty<PR_ProjectComplete> =
        instance.getProjectCompleteById(lifetime, workspace, mergeHandler.mergeButtonVM.projectRef.refToProjectIdentifier())
    /**
     * Created lazily, so listing the project's issues starts on first access. resolveOrThrow fails
     * the load if any returned ref cannot be resolved.
     */
    val issueStatuses = lazy {
        loadingProperty(this) {
            val issuesVm = workspace.client.api.toIssues()
            val projectId = mergeHandler.mergeButtonVM.projectRef.refToProjectIdentifier()
            val refsOfIssueStatuses = issuesVm.listIssues(projectId)

            refsOfIssueStatuses.map { it.resolveOrThrow() }
        }
    }

    val mergeSettingsAsync = derivedLoading {
        val loadedMergeLoading = loadedValue(mergeHandler.mergeButtonVM.mergeLoading)
        val projectRef = mergeHandler.mergeButtonVM.projectRef

        // Null when there is no merge request ref. The branch label then falls back to the default
        // text.
        val mrRecord = mergeHandler.mergeButtonVM.mergeRequestRef
            ?.refProperty()
            ?.let { read(it) }

        val description =
            if (read(isSafeMerge)) {
                MobileMergeSettingsModel.Description()
            } else {
                null
            }

        val value = read(loadedMergeLoading.deleteSourceBranch)
        // Branch label preference: head ref with the branch prefix stripped, then displayName,
        // then the raw sourceBranch of the first branch pair. Without a record or pair it uses the
        // text "Delete source branch".
        val sourceBranchName =
            mrRecord?.getFirstBranchPair()?.let { mb ->
                val branch = mb.sourceBranchInfo
                when {
                    branch?.head != null && branch != null ->
                        branch.head?.stripBranchPrefix()

                    branch != null ->
                        branch.displayName

                    else ->
                        mb.sourceBranch
                }
            } ?: "Delete source branch"
        val branchDeleteModel = MobileMergeSettingsModel.BranchDelete(
            delete = value,
            branchName = sourceBranchName
        )

        // These local names shadow the member properties. From here on they hold the loaded
        // section models, some of which may be null.
        val mergeOperationsAsync = loadedValue(mergeOperationsAsync)
        val advancedModesAsync = loadedValue(advancedModesAsync)
        val autoSquashAsync = loadedValue(autoSquashAsync)
        val commitMessageAsync = loadedValue(commitMessageAsync)

        val issues = mutableListOf<MobileMergeSettingsModel.LinkedIssues.Issue>()

        // Builds one linked-issue row for each target issue status in the loaded merge state.
        loadedMergeLoading.targetIssueStatuses.forEach {
            val selectedStatus = read(it.status)
            val statuses = it.statuses


            // The selected status is the entry whose id matches the chosen status id. It is null
            // when nothing is chosen or the id is not in the list.
            val selected =
                if (selectedStatus != null) {
                    statuses.firstOrNull { st ->
                        st.id == selectedStatus
                    }
                } else {
                    null
                }

            val id = it.issueId
            // The arena is picked by issue id type: Space issues use the project's issue arena,
            // external ones use their tracker project's arena. Any other id type skips the row,
            // because return@forEach acts as continue.
            val issueRef =
                when (id) {
                    is SpaceIssueId -> Ref<IssueRecord>(
                        id.id,
                        IssueArena.arenaId(mergeHandler.mergeButtonVM.projectRef.id),
                        workspace.client.arena
                    )

                    is ExternalIssueId -> Ref<IssueRecord>(
                        id.id,
                        ExternalIssuesArena.arenaId(id.externalTrackerProjectId),
                        workspace.client.arena
                    )

                    else -> return@forEach
                }
            // The resolved record is cast to IssueRecord, so a record of another type would throw
            // here.
            val issue = loadedValue(resolveOrLoadRef(issueRef)).resolveOrThrow() as IssueRecord

            // A Space issue key is the project key applied to the issue number. An external key is
            // issuePrefix followed by issueId.
            val key =
                when (issue) {
                    is Issue ->
                        projectRef.resolveOrThrow().key.issueKey(issue.number)

                    is ExternalIssue ->
                        "${issue.issuePrefix}${issue.issueId}"

                    else -> return@forEach
                }

            val current = selected?.toIssueStatusData()

            val list = statuses.map { status -> status.toIssueStatusData() }

            issues.add(
                MobileMergeSettingsModel.LinkedIssues.Issue(
                    issue = issue,
                    name = key,
                    selectedStatus = current,
                    allStatuses = list,
                    hasOtherOpenedMergeRequests = it.enabled,
                    isOn = selected != null,
                    onSelect = { newEnabled ->
                        it.status.value = if (newEnabled) {
                            it.defaultStatusId
                        } else {
                            null
                        }
                    },
                    onStatusSelected = { selectedStatusId ->
                        it.status.value = selectedStatusId
                    }
                )
            )
        }

        // With no rows, the section is null and is left out of the list.
        val linkedIssues =
            if (issues.isNotEmpty()) {
                MobileMergeSettingsModel.LinkedIssues(
                    issues = issues
                )
            } else {
                null
            }

        // The list order is the display order of the sections. filterNotNull removes sections that
        // do not apply to the current operation or state.
        listOf(
            description,
            branchDeleteModel,
            mergeOperationsAsync,
            advancedModesAsync,
            autoSquashAsync,
            commitMessageAsync,
            linkedIssues
        )

            .filterNotNull()
    }.also { withLoader(it) }

    /**
     * Builds one operation entry. isOn compares the current value with this entry, and onSelect
     * writes the chosen operation back to the shared property.
     */
    private fun XTrackableLoading.mergeOperation(
        operation: MergeButtonVM.Operation,
        mutableOperation: MutableProperty<MergeButtonVM.Operation>
    ): MobileMergeSettingsModel.Operations.Operation {
        return MobileMergeSettingsModel.Operations.Operation(
            operation = operation,
            isOn = read(mutableOperation) == operation,
            onSelect = {
                mutableOperation.value = it
            }
        )
    }

    /**
     * Companion logger for this class.
     */
    companion object : KLogging()
}
