/*
 * Builds and shows alert dialogs by putting a DialogView, filled with title, message, buttons and
 * an optional embedded view, inside a MaterialAlertDialogBuilder. showAlertDialog does the work,
 * and the optional, fragment and confirmation variants only pass their arguments through to it.
 * Failures while building or showing are logged and turned into a null result rather than thrown.
 * createBottomSheetDialog is separate and passes menu items to showItemsBottomSheet in
 * wrap-content mode.
 */
package circlet.android.runtime.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.widgets.DialogView
import circlet.android.ui.bottomSheet.BottomSheetDialog
import circlet.android.ui.bottomSheet.BottomSheetView
import circlet.android.ui.bottomSheet.showItemsBottomSheet
import circlet.android.ui.chat.utils.MenuItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jetbrains.space.R
import libraries.klogging.KLoggers

/**
 * Shows the dialog at once and returns it, or null if anything in building or showing it threw.
 * The positive button is required, and title, message, neutral, negative and embedded view are
 * added only when not null.
 */
fun Context.showAlertDialog(
    title: String? = null,
    message: CharSequence?,
    positiveButton: DialogButton,
    neutralButton: DialogButton? = null,
    negativeButton: DialogButton? = null,
    onDismiss: (() -> Unit)? = null,
    cancelable: Boolean = true,
    embeddedView: View? = null
): AlertDialog? {
    try {
        val builder = MaterialAlertDialogBuilder(this)

        val dialogView = DialogView(this)

        if (title != null) dialogView.setTitle(title)
        if (message != null) dialogView.setMessage(message)

        dialogView.setPositiveButton(positiveButton)

        if (neutralButton != null) {
            dialogView.setNeutralButton(neutralButton)
        }

        if (negativeButton != null) {
            dialogView.setNegativeButton(negativeButton)
        }

        if (embeddedView != null) {
            dialogView.setEmbeddedView(embeddedView)
        }

        builder.setView(dialogView)

        // onDismiss is wired to cancelling only, such as the back key or an outside tap, so the
        // dialog.dismiss() call from the dismiss click below does not run it; with cancelable
        // false it runs only if something calls cancel().
        if (onDismiss != null) builder.setOnCancelListener(DialogInterface.OnCancelListener { onDismiss() })

        builder.setCancelable(cancelable)
        val dialog = builder.create()
        dialog.show()
        // Hooked up after create(), because the listener needs the dialog instance to dismiss it.
        dialogView.setOnDismissClickListener {
            dialog.dismiss()
        }
        return dialog

    } catch (e: Exception) {
        // Logs under the Context class and falls through to return null, so callers must handle a
        // missing dialog.
        KLoggers.logger(Context::class).error("Can't show alert dialog.", e)
    }

    return null
}

/**
 * [showAlertDialog] with a custom view in the dialog and a callback run once it is shown; like it,
 * returns null when the dialog can't be shown, and then the callback doesn't run.
 */
fun Context.showAlertDialogOptional(
    title: String? = null,
    message: CharSequence? = null,
    positiveButton: DialogButton,
    neutralButton: DialogButton? = null,
    negativeButton: DialogButton? = null,
    customView: View? = null,
    showCallback: (() -> Unit)? = null
): AlertDialog? = showAlertDialog(
    title = title,
    message = message,
    positiveButton = positiveButton,
    neutralButton = neutralButton,
    negativeButton = negativeButton,
    embeddedView = customView
)?.also { showCallback?.invoke() }

/**
 * Uses the fragment's context without a neutral button or dismiss callback; the created dialog is
 * not returned, and requireContext() throws if the fragment is not attached.
 */
fun Fragment.showFragmentAlertDialog(
    title: String? = null,
    message: String?,
    positiveButton: DialogButton,
    negativeButton: DialogButton? = null,
    cancelable: Boolean = true
) {
    requireContext().showAlertDialog(
        title = title,
        message = message,
        positiveButton = positiveButton,
        neutralButton = null,
        negativeButton = negativeButton,
        cancelable = cancelable
    )
}

fun Context.createBottomSheetDialog(
    elements: List<MenuItem>
): BottomSheetDialog = showItemsBottomSheet(
    context = this,
    items = elements,
    mode = BottomSheetView.Mode.WRAP_CONTENT
)

/**
 * Shows simple confirmation dialog with specified dialog text, a positive and a negative button.
 */
@Deprecated("")
fun FragmentActivity.showConfirmationDialog(title: String, message: String, onAcceptClicked: () -> Unit) {
    // The accept button runs onAcceptClicked, while the negative button's handler does nothing.
    val positiveButton =
        DialogButton(
            getString(R.string.confirmation_dialog_positive_button)
        ) { onAcceptClicked() }
    val negativeButton =
        DialogButton(
            getString(R.string.confirmation_dialog_negative_button)
        ) {}
    showAlertDialog(
        title = title,
        message = message,
        positiveButton = positiveButton,
        negativeButton = negativeButton
    )
}
