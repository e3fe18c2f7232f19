/*
 * Connects filter checkboxes to the rest of the filter-value screens. The boolean-field handler
 * reports the current state of both the true and false checkboxes to the fragment's presenter as
 * one action. The list-item handler keeps a boolean ref it shares with its caller in step with the
 * checkbox. It tells the adapter about each real selection change.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.widget.CheckBox
import android.widget.CompoundButton
import circlet.android.ui.issue.issueList.AndroidBooleanCustomFieldIssueFilterVm
import com.jetbrains.space.databinding.ViewSearchItemBinding
import kotlin.jvm.internal.Ref

class CheckedChangeHandler(
    private val fragment: IssueFilterValueCustomSelectionFragment,
    private val filterVm: AndroidBooleanCustomFieldIssueFilterVm,
    private val trueView: CheckBox,
    private val falseView: CheckBox
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Both checkboxes are read on every change, not just the one that fired, so the action
        // always carries the full pair. If the fragment has no presenter, the change is dropped.
        fragment.presenter?.executeAction(
            IssueFilterValueCustomSelectionContract.Action.BoolFilterSelected(
                filterVm,
                trueView.isChecked,
                falseView.isChecked
            )
        )
    }
}

// Reacts only to real selection changes: updates the checkbox and notifies the adapter.
class FilterValueCheckedChangeHandler(
    private val isSelected: Ref.BooleanRef,
    private val adapter: IssueFilterValueSelectionAdapter,
    private val viewModel: IssueFilterValueSelectionContract.FilterValue,
    private val binding: ViewSearchItemBinding
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // When the ref already holds the new value, nothing happens. A callback caused by setting
        // the checkbox below therefore does not notify the adapter a second time.
        if (isSelected.element != isChecked) {
            // The ref is updated before the adapter is called, so any nested callback already sees
            // the new value and stops at the guard.
            isSelected.element = isChecked
            // The assigned value always equals isChecked. The branch only decides whether the
            // adapter's onSelected or onDeselected is called first.
            binding.selectedItemCheckbox.isChecked = if (isSelected.element) {
                adapter.onSelected(viewModel)
                true
            } else {
                adapter.onDeselected(viewModel)
                false
            }
        }
    }
}
