/*
 * Shows a bottom-sheet action menu for one scheduled message, with five buttons: delete, send now,
 * edit, reschedule and copy text. Each button's click handler is tagged ActionThread.BACKGROUND.
 * Delete and send-now start coroutines on backgroundContext, bound to the menu's lifetime. Edit
 * and reschedule hand off to navigation, and copy goes through the shared chat view handlers. Of
 * the MessageMenus members, only openMessageMenu does anything; every other override returns Unit.
 */
package circlet.android.ui.scheduledMessages

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.R
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.DiscussionState
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.runInBackground
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.ActionThread
import circlet.android.ui.chat.utils.ChatViewHandlers
import circlet.android.ui.chat.utils.MenuItem
import circlet.android.ui.chat.utils.MessageMenus
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.m2.ReactionsVM
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.PostponedMessageVm
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

/**
 * The lifetime passed in bounds the coroutines that the delete and send-now buttons launch, and it
 * is also passed on to rescheduling.
 */
class ScheduledMessageMenu(
    val lifetime: Lifetime,
    activity: FragmentActivity,
    val fragment: Fragment,
    val coroutineContext: CoroutineContext,
    val chatViewHandlers: ChatViewHandlers,
    val navigation: Navigation
) : MessageMenus {
    val activity: Activity = activity

    override fun openMessageMenu(aMessage: AM2MessageVm, tags: ChatContract.Tags) {
        val context = activity
        // No entry in the list is ever null, so listOfNotNull always yields all five buttons.
        context.createBottomSheetDialog(listOfNotNull(
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_trash_outlined)!!,
                title = context.getString(R.string.chat_menu_delete),
                iconColorRes = R.color.colorPrimary,
                titleColorRes = R.color.colorPrimary,
                clickListener = ActionThread.BACKGROUND to {
                    // The launch is wrapped in runInBackground, which the send-now handler below
                    // does not do, so delete has an extra step before it reaches the
                    // lifetime-bound launch.
                    runInBackground {
                        launch(lifetime, backgroundContext) {
                            // Deleting a scheduled message means cancelling its pending send on
                            // the message VM.
                            aMessage.message.cancelPendingSend()
                        }
                    }
                }),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_send_24dp)!!,
                title = context.getString(R.string.schedule_message_list_send_now),
                clickListener = ActionThread.BACKGROUND to {
                    launch(lifetime, backgroundContext) {
                        aMessage.message.sendNow()
                    }
                }
            ),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_reply_outlined)!!,
                title = context.getString(R.string.chat_menu_edit),
                clickListener = ActionThread.BACKGROUND to {
                    val message = aMessage.message
                    // A PostponedMessageVm whose item is non-null gives item.contactKey. Any other
                    // message, or a null item, falls back to the current channelKey value.
                    val contactKey =
                        (message as? PostponedMessageVm)?.item?.contactKey ?: message.channelKey.value
                    // The chat screen opens in fragmentContainer with editScheduledMessageId set
                    // to this item's id, so the message is edited in that chat rather than in this
                    // menu.
                    navigation.openScreen(
                        NavigationScreen.Chat(contactKey, null, editScheduledMessageId = aMessage.itemId),
                        R.id.fragmentContainer
                    )
                }
            ),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_reschedule_outlined)!!,
                title = context.getString(R.string.schedule_message_list_reschedule),
                clickListener = ActionThread.BACKGROUND to {
                    // This cast assumes the message is a PostponedMessageVm; any other type throws
                    // ClassCastException when reschedule is tapped.
                    val message = aMessage.message as PostponedMessageVm
                    startReschedulingMessage(lifetime, message, activity, fragment, navigation)
                }
            ),
            MenuItem.Button(
                icon = ContextCompat.getDrawable(context, R.drawable.ic_copy_outlined)!!,
                title = context.getString(R.string.chat_menu_copy_text),
                clickListener = ActionThread.BACKGROUND to {
                    // The text comes from the inner message (message.message.text), and the toast
                    // confirms the copy.
                    chatViewHandlers.onCopyText(
                        text = aMessage.message.message.text,
                        toastMessage = activity.resources.getString(R.string.chat_menu_copied_notification)
                    )
                }
            )
        ))
    }

    /**
     * Confirmations, item lists, discussions, reactions and issue tags are not offered for
     * scheduled messages, so these overrides do nothing.
     */
    override fun showConfirmation(message: M2MessageVMBase, onConfirm: () -> Unit) = Unit
    override fun showItems(message: M2MessageVMBase, menu: ArrayList<MenuItem>) = Unit
    override fun showDiscussion(
        message: M2MessageVMBase,
        discussion: DiscussionState,
        codeDiscussionButtonListener: (discussion: DiscussionState, lt: Lifetime) -> Unit
    ) = Unit

    override fun addReaction(messageId: String, name: String, reactions: ReactionsVM) = Unit
    override fun toggleReaction(
        messageId: String,
        name: String,
        reactions: ReactionsVM,
        emoji: String
    ) = Unit

    override fun showIssueTags(tags: List<ChatContract.IssueTag>) = Unit
}
