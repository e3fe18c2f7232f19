/*
 * Sets up the shared channel-editing screen for creating a channel. The overridden properties
 * supply its texts and switch on the avatar, privacy toggle and name field, and the base fragment
 * drives the rest. Once the view exists, an avatar controller is attached to the avatar widget and
 * turns each picked image URI into an UploadIcon action. Activity results are passed on to that
 * controller. openChatScreen, given a chat id, resets the back stack to home before showing the
 * chat.
 */
package circlet.android.ui.chatCreation.newChannel

import android.content.Intent
import android.os.Bundle
import android.view.View
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.widgets.AvatarView
import circlet.android.ui.avatar.AvatarLoadController
import circlet.android.ui.chat.utils.ImageUtils
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationFragment
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.R

/* NewChannelFragment is responsible for creation of a new channel with provided name, privacy type, participants and description. */
class NewChannelFragment : BaseChannelModificationFragment() {
    /**
     * Stays null until onViewCreated runs, so the safe call in onActivityResult drops any result
     * that arrives earlier.
     */
    private var avatarLoadController: AvatarLoadController? = null

    override val title: String get() = requireContext().getString(R.string.new_channel_title)

    override val doneButtonText: String get() = getString(R.string.new_channel_button_create)

    override val infoText: String get() = getString(R.string.new_channel_header_description)

    override val nameHint: String get() = getString(R.string.new_channel_description_hint)

    override val isAvatarEditable: Boolean get() = true

    override val isPrivateToggleVisible: Boolean get() = true

    override val isNameFieldVisible: Boolean get() = true

    override val searchHintResId: Int get() = 2131952637

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires binding to be set at this point, after the base onViewCreated; the !! throws
        // otherwise.
        with(binding!!.editNewChannelInfo.editItemAvatar) {
            with(entityAvatar) {
                // Puts the avatar in single-picture mode with a fixed drawable as its starting
                // image.
                showSinglePicture()
                picture.setImageResource(2131165655)
            }

            val entityAvatar: AvatarView = this.entityAvatar
            val editAvatarButton: View = this.editAvatarButton
            // The trailing lambda receives each URI the controller reports and dispatches it as an
            // UploadIcon action for the presenter.
            avatarLoadController = AvatarLoadController(
                entityAvatar,
                editAvatarButton,
                ImageUtils.createHashDrawable(
                    requireContext()
                ),
                this@NewChannelFragment
            ) { uri ->
                dispatchAction(BaseChannelModificationContract.Action.UploadIcon(uri))
            }
        }
    }

    override fun openChatScreen(chatId: String) {
        // Pops back to the home destination but keeps it (inclusive = false), so Back from the new
        // chat returns home rather than to this creation screen.
        findNavController()?.popBackStack(R.id.homeFragment, false)
        findNavController()?.navigateSafe(
            NewChannelFragmentDirections.actionGlobalChatFragment(chatId = chatId, showToolbar = true)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after the base handling, and the avatar controller gets every request code
        // unfiltered.
        avatarLoadController?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The presenter gets this fragment as its view, the createNavigation factory and the hosting
     * activity, which it uses for string lookups.
     */
    override fun createPresenter(): BasePresenter<BaseChannelModificationContract.Action, BaseChannelModificationContract.ViewModel> =
        NewChannelPresenter(this, this::createNavigation, requireActivity())
}
