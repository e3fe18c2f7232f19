/*
 * Routes a compound button's checked-state change to one of several list owners, choosing the
 * handler by an integer kind fixed at construction. The owner and payload are stored untyped and
 * cast inside each branch, so each kind must be paired with the matching owner and payload types,
 * or a ClassCastException is thrown when the button changes.
 */
package circlet.android.ui.documents.checklists

import android.widget.CompoundButton
import circlet.android.ui.mr.changes.commitSelection.CommitSelectionAdapter
import circlet.android.ui.mr.changes.commitSelection.MergeRequestCommitSelectionContract
import circlet.android.ui.mr.safeMergeOptions.MergeOptionsContract
import circlet.android.ui.projects.dashboardSettings.ProjectDashboardSettingsAdapter
import circlet.android.ui.projects.dashboardSettings.SettingsListItem
import circlet.android.ui.todo.TodoListAdapter
import circlet.todo.TodoListItemVm
import com.jetbrains.space.databinding.MergeOptionsRadioGroupItemBinding
import mobile.documents.MobileChecklistVM

/**
 * The owner is nullable, but every branch casts it to a non-null type, so a null owner fails on
 * the first change.
 */
class CheckedChangeDispatcher(val owner: Any?, private val kind: Int, private val payload: Any) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when(kind) {
            0 -> { // ChecklistDocumentAdapter item checked
                val owner = owner as ChecklistDocumentAdapter
                val item = payload as MobileChecklistVM.Item.ChecklistItem
                owner.onItemChecked(item, isChecked)
            }
            1 -> { // CommitSelectionAdapter commit selected
                val owner = owner as CommitSelectionAdapter
                val item = payload as MergeRequestCommitSelectionContract.CommitInfo
                owner.onCommitSelected(isChecked, item)
            }
            2 -> { // Merge operation option
                val owner = owner as MergeOptionsContract.CodeReviewSetting.MergeOperation
                val payload = payload as MergeOptionsRadioGroupItemBinding
                // Only a check calls onSelect; an uncheck just re-enables the toggle.
                if (isChecked)
                    owner.onSelect()
                // A checked option's toggle is disabled so it cannot be tapped off again, and
                // unchecking makes it tappable again.
                payload.optionToggle.isEnabled = !isChecked
            }
            3 -> { // ProjectDashboardSettingsAdapter widget toggled
                val owner = owner as ProjectDashboardSettingsAdapter
                val payload = payload as SettingsListItem
                // Only a Widget item carries settings, so a payload of another SettingsListItem
                // type under kind 3 fails at this cast.
                owner.onWidgetToggled((payload as SettingsListItem.Widget).settings.type, isChecked)
            }
            else -> { // TodoListAdapter item check changed
                val owner = owner as TodoListAdapter
                val payload = payload as TodoListItemVm
                owner.onItemCheckChanged(payload, isChecked)
            }
        }
    }
}
