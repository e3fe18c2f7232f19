/*
 * Gives chat actions their visible feedback on the host activity: clipboard copies with a toast,
 * to-do toasts, and a confirmation dialog. Every method wraps its work in runOnMainThread before
 * touching the activity, so no caller does the UI work directly. The constructor callbacks default
 * to a no-op and to null, so callers pass only the ones they use.
 */
package circlet.android.ui.chat.utils

import android.widget.Toast
import androidx.annotation.AnyThread
import androidx.fragment.app.FragmentActivity
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.utils.copyToClipboard
import circlet.android.runtime.utils.showConfirmationDialog
import circlet.android.ui.chat.ChatContract

class ChatViewHandlers(
    private val activity: FragmentActivity,
    val changeInputMode: (ChatContract.InputMode) -> Unit = {},
    // Loads the menu entry of the application that posted a message (by the app's id); null while
    // the chat knows no action of that app.
    val loadAppMenuAction: suspend (String) -> MenuItem.LazyButton.Content? = { null }
) {
    @AnyThread
    fun onCopyText(text: String, toastMessage: String) {
        runOnMainThread {
            // The first argument labels the clip: "message" here, "link" in onCopyLinkToMessage.
            activity.copyToClipboard("message", text, false)
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    fun onCopyLinkToMessage(link: String, toastMessage: String) {
        runOnMainThread {
            activity.copyToClipboard("link", link, false)
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show()
        }
    }

    fun onAddedToToDo() {
        runOnMainThread {
            Toast.makeText(activity, "Message added to to-do list", Toast.LENGTH_SHORT).show()
        }
    }

    fun onRemovedFromTodo() {
        runOnMainThread {
            Toast.makeText(activity, "Message removed from to-do list", Toast.LENGTH_SHORT).show()
        }
    }

    @AnyThread
    fun onShowConfirmation(title: String, body: String, onConfirm: () -> Unit) {
        runOnMainThread {
            // onConfirm runs only from the dialog's confirm callback, so dismissing or cancelling
            // the dialog skips it.
            activity.showConfirmationDialog(title, body) {
                onConfirm()
            }
        }
    }
}
