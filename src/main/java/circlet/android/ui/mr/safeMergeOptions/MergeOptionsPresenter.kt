/*
 * Shows the merge options screen for a code review, driven by the view model it is given. On
 * subscribe, a missing view model ends the screen with Finish at once. Otherwise six of its
 * properties are merged into one change stream, and after a 100 ms quiet period the current items
 * are turned into a fresh list of contract settings. That list is pushed as a Parameters state
 * along with two string resources. handleAction writes user input back into the same properties,
 * which triggers the rebuild again, or into the loaded merge operation, and it starts the merge
 * through the selected target branch only once no commit message edit is pending.
 */
package circlet.android.ui.mr.safeMergeOptions

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.mr.AndroidMergeOptionsVM
import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.code.review.MergeOperationVM
import com.jetbrains.space.R
import kotlin.NoWhenBranchMatchedException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import mobile.code.review.model.MobileMergeSettingsModel
import platform.common.themes.PickerColor
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounce
import runtime.reactive.merge
import runtime.routing.Location

/**
 * A null initialViewModel makes the screen finish at once. Linked issues are shown only when
 * issueProjectKey is set, and opening a commit needs both projectKey and reviewId.
 */
class MergeOptionsPresenter(
    request: MergeOptionsContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val initialViewModel: AndroidMergeOptionsVM?,
    private val issueProjectKey: String?,
    private val projectKey: String?,
    private val reviewId: String?
) : BasePresenter<MergeOptionsContract.Action, MergeOptionsContract.ViewModel>(request, createNavigation), MergeOptionsContract.Presenter {

    /**
     * Set once in onSubscribe. Actions that arrive while it is null do nothing through it, except
     * StartMergeAfterConfirmation, which still emits Finish.
     */
    private var viewModel: AndroidMergeOptionsVM? = null

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        user: UserSession,
        navigationProperty: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // handleAction reads the field rather than the constructor value, so the copy must happen
        // before any action is handled.
        viewModel = initialViewModel
        if (viewModel == null) {
            // Nothing else is subscribed in this case, so no Parameters state is ever produced.
            registerViewModel(MergeOptionsContract.ViewModel.Finish)
        } else {
            viewModel?.run {
                // The merged stream serves only as a trigger: the values it carries are ignored,
                // and each rebuild reads the properties' current values directly.
                val changes = merge(
                    items, removeSourceBranch, sourceBranch,
                    rebaseAllowed, commitMessageEdited,
                    squashCommits
                )
                // Changes that arrive less than 100 ms apart cause only one rebuild. The
                // subscription is tied to the lifetime, so it stops when that lifetime ends.
                // presenterContext must be non-null here, or the !! throws.
                changes.debounce(100, presenterContext!!).forEach({
                    // The list is rebuilt from scratch on every emission, and its order follows
                    // the order of items.
                    val list = mutableListOf<MergeOptionsContract.CodeReviewSetting>()
                    // Each item adds at most one setting. Returning from the forEach label skips
                    // the current item, which happens for AutoSquash, for unknown kinds, and for
                    // linked issues that cannot be shown.
                    items.value.forEach { setting ->
                        // Titles and descriptions are chosen by the position of the mode in its enum.
                        val operation = when (setting) {
                            is MobileMergeSettingsModel.Description -> MergeOptionsContract.CodeReviewSetting.Message(setting.mergeDescription)
                            is MobileMergeSettingsModel.Operations -> MergeOptionsContract.CodeReviewSetting.MergeOperations(
                                setting.operations.map {
                                    // Labels come from the operation's ordinal: 0 gives "Merge", 1
                                    // "Rebase", 2 "Squash and rebase". Any other ordinal throws
                                    // NoWhenBranchMatchedException inside the debounced callback.
                                    MergeOptionsContract.CodeReviewSetting.MergeOperation(
                                        when (it.operation.ordinal) {
                                            0 -> "Merge"
                                            1 -> "Rebase"
                                            2 -> "Squash and rebase"
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                        when (it.operation.ordinal) {
                                            0 -> "Commits from the source branch are added to the target branch with a merge commit"
                                            1 -> "Commits from the source branch are added to the target branch without a merge commit"
                                            2 -> "All of the commits from the source branch are combined into a single commit then added to the target branch without a merge commit"
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                        it.isOn
                                    ) {
                                        // A tap calls onSelect in a coroutine on the subscription
                                        // lifetime. The resulting property change then flows back
                                        // through the debounced rebuild.
                                        lifetime.launch(presenterContext!!) {
                                            it.onSelect(it.operation)
                                        }
                                    }
                                }
                            )

                            is MobileMergeSettingsModel.AutoSquash -> return@forEach
                            is MobileMergeSettingsModel.BranchDelete -> MergeOptionsContract.CodeReviewSetting.DeleteBranch(
                                setting.delete,
                                setting.branchName
                            )

                            is MobileMergeSettingsModel.AdvancedMergeModes -> MergeOptionsContract.CodeReviewSetting.MergeAdvancedOperations(
                                setting.title, removeSourceBranch.value,
                                setting.modes.map {
                                    // Fast-forward modes map the same way: 0 enables fast-forward,
                                    // 1 allows fast-forward only, and 2 disables it. Higher
                                    // ordinals throw.
                                    MergeOptionsContract.CodeReviewSetting.MergeOperation(
                                        when (it.mergeMode.ordinal) {
                                            0 -> "Enable fast-forward"
                                            1 -> "Fast-forward only"
                                            2 -> "No fast-forward"
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                        when (it.mergeMode.ordinal) {
                                            0 -> "Resolve the merge as a fast-forward commit if possible. If not, create a merge commit."
                                            1 -> "Resolve the merge as a fast-forward when possible. If fast-forward is not available, cancel the operation without merging the changes."
                                            2 -> "Create a merge commit even when the merge could be resolved as a fast-forward instead"
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                        it.isOn
                                    ) {
                                        // Same pattern as the operation rows: onSelect runs on the
                                        // subscription lifetime, with the mode of this row.
                                        lifetime.launch(presenterContext!!) {
                                            it.onSelect(it.mergeMode)
                                        }
                                    }
                                },
                                sourceBranch.value, squashCommits.value
                            )

                            is MobileMergeSettingsModel.CommitMessage -> MergeOptionsContract.CodeReviewSetting.CommitMessage(
                                setting.title,
                                setting.message,
                                rebaseAllowed.value,
                                commitMessageEdited.value
                            )

                            is MobileMergeSettingsModel.AdvancedRebaseModes -> MergeOptionsContract.CodeReviewSetting.MergeAdvancedOperations(
                                setting.title, removeSourceBranch.value,
                                setting.modes.map {
                                    // Rebase modes have only two labels, so ordinal 2 or above
                                    // throws here.
                                    MergeOptionsContract.CodeReviewSetting.MergeOperation(
                                        when (it.rebaseMode.ordinal) {
                                            0 -> "Enable fast-forward"
                                            1 -> "Force rebase"
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                        when (it.rebaseMode.ordinal) {
                                            0 -> "When there are no changes in the target branch after this branch was created, this branch becomes the new head of the target branch"
                                            1 -> "Individually replay all rebased commits instead of fast-forwarding over the unchanged ones. This ensures that the entire history of the rebased branch is composed of new commits."
                                            else -> throw NoWhenBranchMatchedException()
                                        },
                                        it.isOn
                                    ) {
                                        // Selection is forwarded with the row's rebase mode, in
                                        // the same way as the merge modes above.
                                        lifetime.launch(presenterContext!!) {
                                            it.onSelect(it.rebaseMode)
                                        }
                                    }
                                },
                                sourceBranch.value, squashCommits.value
                            )

                            is MobileMergeSettingsModel.LinkedIssues -> {
                                // The issue rows need a project key, so without one, or with an
                                // empty issue list, the whole section is left out.
                                if (setting.issues.isEmpty() || issueProjectKey == null) {
                                    return@forEach
                                }
                                MergeOptionsContract.CodeReviewSetting.IssueStatuses(
                                    setting.title,
                                    setting.issues.map {
                                        MergeOptionsContract.CodeReviewSetting.Issue(
                                            it.issue,
                                            it.name,
                                            issueProjectKey,
                                            it.selectedStatus?.name,
                                            it.selectedStatus?.color,
                                            it.selectedStatus?.originalStatus?.let { status ->
                                                val hex = "#${status.color}"
                                                // The status colour is prefixed with '#' and
                                                // compared with each PickerColor base. For example,
                                                // a colour "FF0000" is looked up as "#FF0000", and
                                                // no match yields null.
                                                PickerColor.values().firstOrNull { color -> color.base == hex }
                                            },
                                            it.allStatuses.mapNotNull { it.originalStatus },
                                            it.isOn,
                                            { value -> lifetime.launch(presenterContext!!) { it.onSelect(value) } },
                                            { statusId -> lifetime.launch(presenterContext!!) { it.onStatusSelected(statusId) } }
                                        )
                                    }
                                )
                            }

                            else -> return@forEach
                        }
                        // Reached only by the branches that produced a setting, since the skipping
                        // branches return before this point.
                        operation.let {
                            list += it
                        }
                    }
                    // The first resource depends only on autoSquash. The second prefers the
                    // autoSquash wording and otherwise depends on the selected target branch's
                    // operation type.
                    registerViewModel(
                        MergeOptionsContract.ViewModel.Parameters(
                            if (sourceBranch.value?.autoSquash == true) {
                                R.string.code_review_commit_squash_and_merge_short
                            } else {
                                R.string.code_review_merge_short
                            },
                            if (sourceBranch.value?.autoSquash == true) {
                                R.string.code_review_edit_commit_message_merge
                            } else {
                                // Ordinal 1 picks the rebase string and 2 the squash-and-rebase
                                // string. Ordinal 0, any other value, or a null branch or type
                                // falls back to merge.
                                when (selectedTargetBranch.value?.operationType?.ordinal) {
                                    1 -> R.string.code_review_rebase
                                    2 -> R.string.code_review_squash_and_rebase
                                    else -> R.string.code_review_merge
                                }
                            },
                            list
                        )
                    )
                }, lifetime)
            }
        }
    }

    /**
     * Handles one action from the view. Most branches only update state, and the rebuild in
     * onSubscribe then reflects the change.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        user: UserSession,
        navigation: Navigation,
        action: MergeOptionsContract.Action) {
        // Rebinding the action lets each branch use the smart-cast subtype and its fields.
        when (val action = action) {
            is MergeOptionsContract.Action.StartMerge -> viewModel?.let {
                // While a commit message edit is unsaved, the merge is held back and a warning is
                // shown instead. Otherwise the merge runs right away and the screen finishes.
                registerViewModel(
                    if (it.commitMessageEdited.value) {
                        MergeOptionsContract.ViewModel.UnsavedMessageWarning
                    } else {
                        it.selectedTargetBranch.value?.onAction?.invoke()
                        MergeOptionsContract.ViewModel.Finish
                    }
                )
            }

            is MergeOptionsContract.Action.StartMergeAfterConfirmation -> {
                // Used after the warning is confirmed, so the edit flag is not checked. Finish is
                // emitted even if there is no view model or no selected branch.
                viewModel?.selectedTargetBranch?.value?.onAction?.invoke()
                registerViewModel(MergeOptionsContract.ViewModel.Finish)
            }

            is MergeOptionsContract.Action.DeleteBranchChange -> viewModel?.run {
                (mergeHandler.mergeButtonVM.mergeLoading.value as? LoadingValue.Loaded<MergeOperationVM>)?.let { it.value.deleteSourceBranch.value = action.newValue }
            }

            is MergeOptionsContract.Action.AdvancedCollapseChange -> viewModel?.run {
                // removeSourceBranch is one of the merged trigger properties, and its value is
                // passed as the second argument of both advanced-operation settings.
                removeSourceBranch.value = action.newValue
            }

            is MergeOptionsContract.Action.SquashChange -> viewModel?.run {
                (mergeHandler.mergeButtonVM.mergeLoading.value as? LoadingValue.Loaded<MergeOperationVM>)?.let { it.value.autoSquash?.value = action.newValue }
            }

            is MergeOptionsContract.Action.CommitCollapseChange -> viewModel?.run {
                // rebaseAllowed is passed to the CommitMessage setting and also triggers a
                // rebuild.
                rebaseAllowed.value = action.newValue
            }

            is MergeOptionsContract.Action.SquashCollapseChange -> viewModel?.run {
                // squashCommits goes into the advanced-operation settings on the next rebuild.
                squashCommits.value = action.newValue
            }

            is MergeOptionsContract.Action.CommitMessageStateChange -> viewModel?.run {
                // This flag is what StartMerge checks before deciding between merging and showing
                // the warning.
                commitMessageEdited.value = action.isEditing
                // Text is written only when editing ends and is not blank, and only if the merge
                // operation has finished loading. In every other case the loaded operation is left
                // as it is.
                if (!action.isEditing && action.text.isNotBlank()) {
                    // Update the commit message in the merge handler only once the changes are saved by the user.
                    (mergeHandler.mergeButtonVM.mergeLoading.value as? LoadingValue.Loaded<MergeOperationVM>)?.let {
                        // Stored into the loaded operation's targetBranch property.
                        it.value.targetBranch.value = action.text
                    }
                }
            }

            is MergeOptionsContract.Action.OpenCommit -> {
                // Without either key the action is silently ignored.
                if (projectKey != null && reviewId != null) {
                    // Builds an absolute link from the workspace URL to the review location, with
                    // the chosen commit id as the only commit in the filter.
                    val url = Location.absoluteHref(
                        Navigator.projects.getProjectLocation(ProjectKey(projectKey))
                            .review(reviewId, null, null, null, listOf(action.commit.id), null, null, false),
                        user.workspaceUrl
                    )
                    // The URL is handed to the view as a state, unlike external issue links, which
                    // go straight to navigation.
                    registerViewModel(MergeOptionsContract.ViewModel.OpenUrl(url))
                }
            }

            is MergeOptionsContract.Action.OpenExternalIssue -> {
                // Opens the URL from the action as it is, with no project or review key needed.
                navigation.openUrl(action.url)
            }
        }
    }
}
