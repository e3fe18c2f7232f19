/*
 * When an item's text field loses focus and its text differs from the item's value, the listener
 * validates the text through IssueViewUtils and reports the change. It then shows the remove
 * button only when the view has focus, the item is focused and the adapter is editable.
 */
package circlet.android.ui.issue.customFields

import android.view.View
import android.widget.EditText
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.IssueViewUtils
import com.google.android.material.textfield.TextInputLayout

internal class CustomFieldItemFocusChangeListener(
    private val item: EditIssueContract.CustomFieldListItem,
    private val editText: EditText,
    private val errorLayout: TextInputLayout,
    private val validation: (String) -> ValidationResult,
    private val onChanged: (String) -> Unit,
    private val removeButton: View,
    private val adapter: CustomFieldsListAdapter
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Unchanged text skips validation, so leaving a field untouched fires no onChanged.
        if (!hasFocus && item.value != editText.text.toString()) IssueViewUtils.validateEditText(
            editText,
            errorLayout,
            validation,
            onChanged,
            true
        )
        removeButton.visibility = if (!hasFocus || !item.focused || !adapter.editable) View.GONE else View.VISIBLE
    }
}
