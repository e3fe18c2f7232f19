/*
 * Handles the soft keyboard's Done action in the issue description editor. When the fragment's
 * binding exists, it clears focus from the title and the description, hides the keyboard and
 * reports the event as handled.
 */
package circlet.android.ui.issue

import android.view.inputmethod.EditorInfo
import android.widget.TextView

import circlet.android.runtime.utils.hideKeyboard

class EditIssueEditorActionListener(private val fragment: EditIssueFragment) : TextView.OnEditorActionListener {

    public override fun onEditorAction(v: android.widget.TextView?, actionId: kotlin.Int, event: android.view.KeyEvent?): kotlin.Boolean {
        var result = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val binding = fragment.binding
            if (binding != null) {
                binding.issueEditDescriptionItem.title.clearFocus()
                fragment.binding!!.issueEditDescriptionItem.description.clearFocus()
                fragment.binding!!.issueEditDescriptionItem.root.hideKeyboard(false)
                result = true
            }
        }
        // Returns false for any other action or a null binding, so default editor handling still
        // runs.
        return result
    }
}
