/*
 * Declares the types that connect the mentions screen's view and presenter. The view renders
 * ViewModel states, the presenter receives Actions, and MentionItem carries everything the adapter
 * needs to draw one row.
 */
package circlet.android.ui.mentions

import androidx.annotation.DrawableRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.ui.chat.ChatContract

interface MentionsContract {

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>

    /**
     * One row: the message to draw, an optional prefix shown in colour before the name, the key
     * reported on tap, whether to show the private icon instead of the prefix, and the chat icon
     * resource.
     */
    data class MentionItem(
        val msg: ChatContract.ChatMessageViewModel.Data,
        val contactPrefix: String?,
        val contactName: String,
        val contactKey: String,
        val privateContact: Boolean,
        @DrawableRes val chatIcon: Int
    )

    sealed class ViewModel : ArchViewModel {
        /**
         * groupId defaults to null when the progress state has no group.
         */
        data class ConnectivityViewProgress(val isLoading: Boolean, val groupId: String? = null) : ViewModel()
        data class Mentions(val items: List<MentionItem>) : ViewModel()
    }

    sealed class Action : ArchAction {

        object LoadMore : Action()

        /**
         * Carries the same two strings that the adapter's onMention callback supplies: the contact
         * key and the message id.
         */
        data class OpenMessageInChat(val contact: String, val messageId: String) : Action()
    }

}
