/*
 * Handles the keyboard's Done action on a custom-field text box: it validates the text through
 * IssueViewUtils, reporting through onChanged, then clears focus from editView and hides the
 * keyboard. Both mode values run the same steps.
 */
package circlet.android.ui.issue.customFields

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import circlet.android.runtime.utils.hideKeyboard
import circlet.android.ui.issue.IssueViewUtils
import com.google.android.material.textfield.TextInputLayout

class ValidatingEditorActionListener(
    private val editText: EditText,
    private val errorLayout: TextInputLayout,
    private val validation: (String) -> ValidationResult,
    private val onChanged: (String) -> Unit,
    private val editView: EditText,
    private val mode: Int
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    IssueViewUtils.validateEditText(editText, errorLayout, validation, onChanged, true)
                    editView.clearFocus()
                    editView.hideKeyboard(true)
                    // Returning true tells the TextView the action was handled, so no default Done
                    // behaviour follows.
                    return true //consume input
                }
            }
            else -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    IssueViewUtils.validateEditText(editText, errorLayout, validation, onChanged, true)
                    editView.clearFocus()
                    editView.hideKeyboard(true)
                    return true //consume input
                }
            }
        }
        // Any action other than Done returns false, so the framework applies its default handling.
        return false
    }
}
