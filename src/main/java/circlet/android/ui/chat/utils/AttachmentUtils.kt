/*
 * Builds and shows a bottom sheet of attachment actions for a chat fragment: a header, a divider,
 * an optional poll button, then file and image picker buttons. Each button's click runs on the UI
 * thread. The poll button opens a poll creation dialog through the given FragmentManager, tagged
 * with the channel id. The two picker buttons launch system choosers from the fragment, so their
 * results come back to that fragment's onActivityResult under the matching AttachmentUploader
 * request code.
 */
package circlet.android.ui.chat.utils

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.createBottomSheetDialog
import circlet.android.ui.chat.polls.PollCreationFragment
import com.jetbrains.space.R

/**
 * Helper class for creation of attachment menu
 * Takes Fragment. It handles onActivityResult
 * Takes [FragmentManager] for poll dialog
 * Takes channelId for poll dialog
 */
object AttachmentUtils {
    fun showAttachmentSheet(
        fragment: BaseFragment<*, *>,
        manager: FragmentManager,
        channelId: String?,
        showPoll: Boolean
    ) {
        // If the fragment has no context, for example when it is detached, the method returns
        // without building or showing anything.
        val context = fragment.context ?: return
        val menuItems = mutableListOf(
            MenuItem.Header(context.getString(R.string.chat_menu_attachments)),
            MenuItem.Divider(false)
        )

        // With showPoll false the items are header, divider, file, image; with it true the poll
        // button sits between the divider and the file button.
        if (showPoll) {
            menuItems.add(
                MenuItem.Button(
                    icon = ContextCompat.getDrawable(context, R.drawable.chat_ic_action_poll)!!,
                    title = context.getString(R.string.chat_menu_attachment_poll),
                    clickListener = ActionThread.UI to {
                        PollCreationFragment().apply {
                            arguments = Bundle().apply {
                                // A null channelId is still put into the bundle under the
                                // "channelId" key, as a null value.
                                putString("channelId", channelId)
                            }
                        }.show(manager, "PollCreation")
                    }
                )
            )
        }

        menuItems += MenuItem.Button(
            icon = ContextCompat.getDrawable(context, R.drawable.chat_ic_action_attach_file)!!,
            title = context.getString(R.string.chat_menu_attachment_file),
            clickListener = ActionThread.UI to {
                val intent = Intent.createChooser(AttachmentUploader.createOpenDocumentIntent(), "Select File")
                // request code for picking a file
                fragment.startActivityForResult(intent, AttachmentUploader.pickFileRequestCode)
            }
        )

        // The !! throws if the drawable cannot be loaded, which aborts showing the whole sheet.
        val icon = ContextCompat.getDrawable(context, R.drawable.chat_ic_action_pick_image)!!
        menuItems += MenuItem.Button(
            icon = icon,
            title = context.getString(R.string.chat_menu_attachment_image),
            clickListener = ActionThread.UI to {
                val intent = Intent.createChooser(AttachmentUploader.createPickImageIntent(), "Select image")
                // request code for picking an image
                fragment.startActivityForResult(intent, AttachmentUploader.pickImageRequestCode)
            }
        )
        // The sheet is built only after every item has been added, so it always has its header,
        // its divider and both picker buttons.
        context.createBottomSheetDialog(menuItems)
    }
}
