/*
 * Asks for confirmation before deleting an issue by building an alert dialog whose delete button
 * runs ConfirmDeleteAction and whose cancel button runs the empty CancelDeleteAction.
 */
package circlet.android.ui.issue

import android.content.Context
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.showAlertDialog

class DeleteIssueAction(private val fragment: EditIssueFragment) : Function0<Unit> {
  override fun invoke() {
    val context: Context? = fragment.context
    // Without an attached context no dialog is shown and nothing is dispatched, so the issue
    // cannot be deleted on this call.
    if (context != null) {
      val title: String = fragment.requireContext().getString(2131952415)
      val message: String = fragment.requireContext().getString(2131952414)
      val deleteText: String = fragment.getString(2131952413)
      val deleteButton: DialogButton = DialogButton(deleteText, onClick = ConfirmDeleteAction(fragment))
      val neutralButton: DialogButton? = null
      val cancelText: String = fragment.getString(2131952412)
      val cancelAction: Function0<Unit> = CancelDeleteAction
      context.showAlertDialog(title, message, deleteButton, neutralButton, DialogButton(
          cancelText,
          onClick = cancelAction))
    }
  }
}
