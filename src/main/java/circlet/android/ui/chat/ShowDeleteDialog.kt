package circlet.android.ui.chat

import android.widget.ImageView

import circlet.android.ui.chat.utils.InputFieldUtils

/**
 * Nothing is deleted until the user confirms in the dialog, which then runs
 * DeleteEditedMessageAction.
 */
class ShowDeleteDialog(private val view: ImageView, private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        InputFieldUtils.showDialogForMsgDeletion(
            view.context,
            DeleteEditedMessageAction(fragment)
        )
    }
}
