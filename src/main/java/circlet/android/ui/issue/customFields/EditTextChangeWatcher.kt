/*
 * Hooks validation into an EditText's text changes, handing the field, its layout and both result
 * callbacks to IssueViewUtils.validateEditText; the before- and on-change events do nothing.
 */
package circlet.android.ui.issue.customFields

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import circlet.android.ui.issue.IssueViewUtils
import com.google.android.material.textfield.TextInputLayout

class EditTextChangeWatcher(
    private val layout: TextInputLayout,
    private val text: EditText,
    private val onValid: (String) -> ValidationResult,
    private val onInvalid: (String) -> Unit
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Validation runs on every edit only while the layout shows an error.
        if (layout.isErrorEnabled)
            // The first error must be raised elsewhere; from then on, this keeps the shown error
            // in step with each later edit.
            IssueViewUtils.validateEditText(text, layout, onValid, onInvalid, false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
