/*
 * Models one row of a commit list and derives its state from the shared CommitListVM. The row's
 * selected flag, default branch and commit status are reactive views over the list's properties.
 * Clicks go through doToggleSelected, which picks a SelectAction from the modifier keys and the
 * click target. It then writes a new set into the list's shared selection property, so every row
 * that maps over it updates.
 */
package circlet.code.commitList

import circlet.client.api.BranchInfo
import circlet.client.api.FulfillmentStatus
import circlet.code.api.GitCommitWithGraph
import circlet.code.toRepositoryCommitId
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.property.map

class CommitListItemVMImpl(
    override val lifetime: Lifetime,
    val listModel: CommitListVM,
    val commitWithGraph: GitCommitWithGraph
) : CommitListItemVM, Lifetimed {
    /**
     * When the list has no selection property, the row is a constant false. Otherwise the row is
     * selected when the shared set holds this row's repository commit id.
     */
    val isSelected: Property<Boolean> =
        listModel.selectedCommits()?.let { selectedCommits -> map(selectedCommits) { selection -> selection.contains(commitWithGraph.toRepositoryCommitId()) } } ?: immutable(false)

    /**
     * The map is keyed by repository name, so a repository that is missing from it gives null.
     */
    val defaultBranch: Property<BranchInfo?> = map(listModel.defaultBranches()) { refs -> refs[commitWithGraph.repositoryName] }
    /**
     * Null when the statuses map itself is null or has no entry for this commit's id.
     */
    val commitStatus: Property<FulfillmentStatus?> = map(listModel.commitStatuses()) { it?.get(commitWithGraph.commit.id) }

    val selectionCount: Property<Int?> = listModel.selectionCount()

    val onAutomationIconClick: (() -> Unit)? = null

    /**
     * The flags are read as shift, then ctrl, where a null ctrl means no ctrl state was given. The
     * handler does nothing when selection is disabled. Old selection and checked state are read
     * before any write, so the decision uses pre-click values.
     */
    val doToggleSelected: (Boolean, Boolean?, CommitRowClickTarget) -> Unit = fun(isShiftClick: Boolean, isCtrlClick: Boolean?, target: CommitRowClickTarget) {
        listModel.selectedCommits()?.let { commits ->
            fun addCurrentRemoveLast() {
                listModel.notifySelectionChanged()
            }

            val oldSelection = commits.value
            val isAlreadyChecked = isSelected.value
            val onIconClick = onAutomationIconClick
            if (onIconClick != null && target == CommitRowClickTarget.AUTOMATION_ICON) {
                onIconClick()
            }
            val commitId = commitWithGraph.toRepositoryCommitId()
            // Worked cases: ctrl true adds the row and ctrl false removes it. Shift with no ctrl
            // removes the row if it is checked and adds it if not. A plain click on the only
            // selected row turns {A} into {}. A plain click on A when {A,B} is selected gives {A}.
            // A plain click on an unchecked row gives just that row.
            val newSelection = when (when {
                onIconClick != null && target == CommitRowClickTarget.AUTOMATION_ICON && !isShiftClick -> SelectAction.SET_SINGLE
                isCtrlClick == true -> { addCurrentRemoveLast(); SelectAction.ADD }
                isCtrlClick == false -> SelectAction.REMOVE
                isCtrlClick == null && isShiftClick && isAlreadyChecked -> SelectAction.REMOVE
                // By this point ctrl is known to be null, so this condition reduces to "not a
                // shift click".
                isCtrlClick != null || !isShiftClick -> if (isCtrlClick == null && isAlreadyChecked && oldSelection.size == 1) SelectAction.SET_EMPTY else SelectAction.SET_SINGLE
                else -> { addCurrentRemoveLast(); SelectAction.ADD }
            }) {
                SelectAction.DO_NOTHING -> oldSelection
                SelectAction.REMOVE -> oldSelection - commitId
                SelectAction.ADD -> oldSelection + commitId
                SelectAction.SET_SINGLE -> setOf(commitId)
                SelectAction.SET_EMPTY -> setOf()
            }
            // Replacing the whole set, rather than changing it in place, is what lets the property
            // see a new value.
            commits.value = newSelection
        }
    }

    /**
     * Null when the list has no selection property, so callers can tell from the value alone that
     * rows are not selectable.
     */
    val toggleSelectedIfEnabled: ((Boolean, Boolean?, CommitRowClickTarget) -> Unit)? =
        if (listModel.isSelectionEnabled()) {
            doToggleSelected
        }
        else {
            null
        }

    enum class SelectAction {
        ADD, REMOVE, SET_EMPTY, SET_SINGLE, DO_NOTHING
    }
}
