/*
 * Shows a prompt dialog whose field starts with the git_commit string and a space, with the cursor
 * at the end. Save passes the edited text to onSave and closes the dialog. Cancel closes it
 * without saving. If building the dialog throws, the error is only logged and dialog stays null.
 * The button listeners are still attached, but nothing is shown.
 */
package circlet.android.ui.chat.utils

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import circlet.android.ui.common.button.setSingleClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jetbrains.space.R
import libraries.klogging.KLoggers

object CommitMessageUtils {

    fun showEditTextDialog(context: Context, onSave: (String) -> Unit) {
        // The variable is declared outside the try so the button listeners below can dismiss it.
        // It stays null if create() fails.
        var dialog: AlertDialog? = null
        val dialogView = View.inflate(context, R.layout.layout_prompt, null)
        val editText = dialogView.findViewById<EditText>(R.id.text)

        // The trailing space lets the user type straight after the prefix.
        editText.setText(context.getString(R.string.git_commit) + " ")

        // This is deferred through post so it runs on a later message-queue turn. By then
        // dialog.show() below has put the view on screen.
        editText.post(Runnable {
            editText.requestFocus()
            editText.setSelection(editText.getText().length)
        })

        try {
            dialog = MaterialAlertDialogBuilder(context)
                .setView(dialogView)
                .setTitle(R.string.message_commit_hint)
                .create()
        } catch (e: Exception) {
            KLoggers.logger(CommitMessageUtils::class).info(e) { "Can't show alert dialog." }
        }


        val saveButton = dialogView.findViewById<TextView>(R.id.save_button)
        saveButton.setSingleClickListener {
            val updatedText = editText.text.toString()
            onSave(updatedText)
            // The safe call covers the failed-build case, where there is no dialog to dismiss.
            dialog?.dismiss()
        }

        val cancelButton = dialogView.findViewById<TextView>(R.id.cancel_button)
        cancelButton.setSingleClickListener {
            dialog?.dismiss()
        }

        dialog?.show()
    }

}
