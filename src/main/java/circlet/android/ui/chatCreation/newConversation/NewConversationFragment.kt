/*
 * Sets up the shared channel-editing screen for starting a new conversation. Its getters hide the
 * name field, the private toggle and avatar editing, and take the title, button text and hints
 * from string resources. createPresenter connects a NewConversationPresenter that uses this
 * fragment as its view. When the presenter reports a created chat, openChatScreen closes this
 * screen and opens that chat.
 */
package circlet.android.ui.chatCreation.newConversation

import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationFragment
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R

class NewConversationFragment
    : BaseChannelModificationFragment() {

    override val title: String get() {
        return requireContext().getString(R.string.new_conversation_title)
    }

    override val doneButtonText: String get() {
        return getString(R.string.new_conversation_button_create)
    }

    override val searchHintResId: Int get() = 2131952654

    override val infoText: String get() = getString(R.string.new_conversation_header_subject)

    override val isNameFieldVisible: Boolean get() = false

    override val isPrivateToggleVisible: Boolean get() = false

    override val nameHint: String get() = getString(R.string.new_conversation_subject_hint)

    override val isAvatarEditable: Boolean get() = false

    override fun openChatScreen(chatId: String) {
        // Popping with inclusive set to true also removes newConversationFragment, so pressing
        // Back in the opened chat skips the finished form. The chat is then pushed onto the back
        // stack that is left.
        findNavController()?.popBackStack(R.id.newConversationFragment, true)
        findNavController()?.navigateSafe(
            GotoanyDirections.chat(chatId, null, null, null, null, null, null, null, true)
        )
    }

    override fun createPresenter(): BasePresenter<BaseChannelModificationContract.Action, BaseChannelModificationContract.ViewModel> {
        return NewConversationPresenter(
            this,
            this::createNavigation, requireActivity()
        )
    }

}
