/*
 * Validates a custom-field text box when it loses focus, but only if its text differs from the
 * text it started with, and toggles its remove button.
 */
package circlet.android.ui.issue.customFields

import android.view.View
import android.widget.EditText
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.issue.IssueViewUtils
import com.google.android.material.textfield.TextInputLayout

class ValidatingFocusChangeListener(
    private val originalText: String,
    private val editText: EditText,
    private val errorLayout: TextInputLayout,
    private val validation: (String) -> ValidationResult,
    private val onChanged: (String) -> Unit,
    private val removeButton: View,
    private val customField: EditIssueContract.CustomField,
    private val adapter: CustomFieldsAdapter
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val currentText = editText.text.toString()
        if(!hasFocus && originalText != currentText) {
            IssueViewUtils.validateEditText(editText, errorLayout, validation, onChanged, true)
        }
        // The remove button shows only while the box has focus, the field is optional and the
        // adapter is editable; required fields never show it.
        removeButton.visibility = if(hasFocus && !customField.field.required && adapter.editable) View.VISIBLE else View.GONE
    }
}
