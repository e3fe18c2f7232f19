/*
 * Prepares a text field when the sheet is shown: optionally clears its text and optionally
 * attaches an editor action listener bound to the sheet.
 */
package circlet.android.ui.bottomSheet

import circlet.android.runtime.utils.clearText
import com.google.android.material.textfield.TextInputEditText

class EditTextOnShowAction(
        private val clearOnShow: Boolean,
        private val dismissOnDone: Boolean,
        private val sheet: BottomSheetView
) : (TextInputEditText) -> Unit {

    override fun invoke(editText: TextInputEditText) {
        if (clearOnShow) {
            editText.clearText()
        }

        if (dismissOnDone) {
            // The listener gets the sheet so the done action can reach it.
            editText.setOnEditorActionListener(EditorDoneActionListener(sheet))
        }
    }
}
