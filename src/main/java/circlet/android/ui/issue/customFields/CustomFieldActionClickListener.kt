package circlet.android.ui.issue.customFields

import android.view.View
import android.widget.EditText
import circlet.android.runtime.utils.showKeyboard
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.IssueViewUtils
import circlet.android.ui.todo.TodoCreationFragment
import kotlin.jvm.internal.Ref

class CustomFieldActionClickListener(
    val onSave: Any?,
    val input: Any?,
    val adapter: Any?,
    val field: Any?,
    val kind: Int
) : View.OnClickListener {

    /**
     * Fills the slots in the order kind 1 reads them: the wrapper goes into onSave and the edit
     * view into input.
     */
    constructor(
        adapter: CustomFieldsAdapter,
        field: EditIssueContract.CustomField,
        valueWrapper: (Nothing?) -> Any?,
        editView: EditText
    ) : this(valueWrapper, editView, adapter, field, 1)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            // general custom field: shows its value with a callback back into the adapter
            0 -> {
                val holder = onSave as CustomFieldViewHolder
                val s = input as String?
                val adapter = adapter as CustomFieldsAdapter
                val field = field as EditIssueContract.CustomField
                val context = holder.itemView.context
                IssueViewUtils.showValueDialog(context, s) {
                    adapter.onCustomFieldSelected(field.field)
                }
            }

            // clears the value of an editable field
            1 -> {
                val adapter = adapter as CustomFieldsAdapter
                val field = field as EditIssueContract.CustomField
                val valueWrapper = onSave as (Nothing?) -> Any?
                val editView = input as EditText
                // Calling the wrapper with null produces the cleared value, so the adapter
                // receives the field paired with an empty value rather than with the old text.
                val value = valueWrapper(null)
                (adapter.onFieldValueChanged as (Any?, Any?) -> Any?)(field, value)
                editView.showKeyboard(true)
            }

            // sends a new todo item
            else -> {
                val newItemText = onSave as EditText
                val fragment = input as TodoCreationFragment
                val sendAction = adapter as (Any?, Any?, Any?) -> Any?
                val selectedDate = field as Ref.ObjectRef<*>
                // Blank text sends nothing. After a send the text is cleared, so a second click
                // does not send the same item again.
                if (newItemText.text.isNotEmpty()) {
                    // Falls back to false when the fragment has no arguments, and getBoolean also
                    // returns false when the key is missing.
                    val closeOnDone = fragment.arguments?.getBoolean("closeOnDone") ?: false
                    sendAction(newItemText.text.toString(), selectedDate.element, closeOnDone)
                    newItemText.setText("")
                }
            }
        }
    }
}
