/*
 * Builds and shows a bottom-sheet menu for a message whose status is FAILED, whenever it is
 * invoked as a no-argument function. A delete button always appears and cancels the pending send
 * in a coroutine tied to the status's workspace lifetime. A resend button is added only when the
 * message view model is an M2MessageVm. That button takes the channel's failed modification queue
 * and re-enqueues the first entry whose text equals the message text, so it does nothing when no
 * entry matches. Both buttons are tagged ActionThread.BACKGROUND.
 */
package circlet.android.ui.chat

import android.app.Activity
import android.content.Context
import androidx.core.content.ContextCompat
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.MenuItem
import circlet.m2.M2MessageVm
import circlet.m2.channel.M2MessageListVm
import circlet.platform.client.modifications.ModificationQueueState
import com.jetbrains.space.R
import libraries.coroutines.extra.launch

internal class FailedMenuAction(
    activity: Activity,
    private val failed: ChatContract.MessageStatus.FAILED
) : () -> Unit {
    /**
     * An Activity is always a Context, so this cast cannot fail; it supplies the drawables and
     * strings below.
     */
    private val context = activity as Context

    override fun invoke() {
        val deleteAction: () -> Unit = {
            launch(failed.workspaceLifetime, backgroundContext) {
                failed.messageVm.cancelPendingSend()
            }
        }
        val buttons = mutableListOf(
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_delete),
                title = context.getString(R.string.chat_menu_delete),
                titleColorRes = R.color.text_red,
                clickListener = ActionThread.BACKGROUND to deleteAction
            )
        )
        // The type check smart-casts messageVm so the resend lambda can reach channelVm; any other
        // message view model gets only the delete button.
        if (failed.messageVm is M2MessageVm) {
            val resendAction: () -> Unit = {
                val messageVm = failed.messageVm
                val channelVm = messageVm.channelVm
                // Re-enqueue the pending modification that belongs to this message
                val modificationQueue =
                    channelVm.messageListVm.value.modificationQueue.value.failed
                modificationQueue.firstOrNull { it.text == messageVm.message.text }?.let { modification ->
                    channelVm.messageListVm.value.enqueueModification(modification, true)
                }
            }
            buttons += MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_send_m2),
                title = context.getString(R.string.chat_menu_resend),
                clickListener = ActionThread.BACKGROUND to resendAction
            )
        }
        // The delete button comes first, followed by resend when present.
        context.createBottomSheetDialog(buttons)
    }
}
