/*
 * Click callback that shows a deletion confirmation dialog and dispatches DeleteEditedMessage to
 * the fragment only from the lambda passed to the dialog helper.
 */
package circlet.android.ui.mr.changes

import circlet.android.ui.chat.utils.InputFieldUtils
import circlet.android.ui.mr.changes.MergeRequestChangesContract.Action.DeleteEditedMessage
import com.jetbrains.space.databinding.ChatNewMessageLayoutBinding

internal class DeleteEditedMessageButtonAction(
    private var binding: ChatNewMessageLayoutBinding,
    private var fragment: MergeRequestChangesFragment
) : () -> Unit {
    override operator fun invoke() {
        // The send button's context is used only to host the dialog.
        InputFieldUtils.showDialogForMsgDeletion(binding.sendButton.context) {
            fragment.dispatchAction(DeleteEditedMessage)
        }
    }
}
