/*
 * Shows the info screen of one channel, identified by the channel and chat ids in the navigation
 * arguments. A presenter built in createPresenter pushes view models into renderViewModel, which
 * fills or hides rows of the view binding, while taps go back to the presenter through
 * dispatchAction or open other screens. The options menu is built by initMenu only once both the
 * framework menu and the menu view model are known, whichever comes second. The binding lives from
 * onCreateView to onDestroyView, and most render branches dereference it with !!, so they expect
 * the view to exist when a view model arrives.
 */
package circlet.android.ui.chatInfo

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.isVisible
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.DialogButton
import circlet.android.runtime.utils.setMenuItemTitleColor
import circlet.android.runtime.utils.createSizedLayerDrawable
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.hideMenuItem
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.navigateSafe
import circlet.android.runtime.utils.openUrl
import circlet.android.runtime.utils.launchUriChooser
import circlet.android.runtime.utils.showAlertDialog
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.runtime.utils.showMenuItem
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.expandEllisizedOnClick
import circlet.android.ui.common.button.setSingleClickListener
import circlet.android.ui.common.navigation.createNavigation
import com.jetbrains.space.GotoanyDirections
import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentChannelInfoBinding
import libraries.klogging.KLogging

/**
 * Rendering is incremental: each render call changes only the rows tied to that view-model type,
 * so every other row keeps what earlier renders set.
 */
class ChannelInfoFragment : BaseFragment<ChannelInfoContract.Action, ChannelInfoContract.ViewModel>(), ChannelInfoContract.View {

    companion object : KLogging() {
        /** The first tab's index, which a shared click listener reads (see FragmentClickListener). */
        @JvmField
        val initialIndex = 0
    }

    /**
     * Non-null only while the view exists; cleared in onDestroyView so the fragment does not hold
     * the old view tree after the view is destroyed.
     */
    private var binding: FragmentChannelInfoBinding? = null
    /**
     * navArgs reads the fragment's arguments Bundle on first access and then keeps the parsed
     * value, so args is cheap to read repeatedly.
     */
    private val argsLazy: NavArgsLazy<ChannelInfoFragmentArgs> = navArgs()
    val args: ChannelInfoFragmentArgs get() = argsLazy.value
    /**
     * The framework menu and the last menu view model are both kept because either may arrive
     * first; whichever is stored second triggers initMenu.
     */
    private var optionsMenu: Menu? = null
    private var viewModelMenu: ChannelInfoContract.ViewModel.Menu? = null

    /**
     * Inflated without attaching to the container, as a fragment's root view must be, and stored
     * for the render branches.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChannelInfoBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView runs before this method in the fragment lifecycle, so the binding is
        // already set here.
        val binding = binding!!

        val toolbar = binding.toolbarLayout.toolbar
        initToolbarDefaults(toolbar, null)

        binding.toolbarLayout.title.text = requireContext().getString(R.string.title_channel_info)
        // Each row hands the fragment and its own integer to one shared listener class; the
        // reviewers row is the exception and navigates by itself.
        binding.headerButton.setOnClickListener(ChannelNavigationClickListener(this, 1))
        binding.notificationMenuItem.setOnClickListener(ChannelNavigationClickListener(this, 2))
        binding.membersMenuItem.setOnClickListener(ChannelNavigationClickListener(this, 3))
        binding.reviewersMenuItem.setSingleClickListener {
            this.findNavController()?.apply {
                // Uses the chat id, not the channel id; when no nav controller is found the tap
                // does nothing.
                navigateSafe(GotoanyDirections.codeReviewers(argsLazy.value.chatId))
            }
        }
        binding.pinnedMessagesMenuItem.setOnClickListener(ChannelNavigationClickListener(this, 4))
        binding.channelMediaMenuItem.setOnClickListener(ChannelNavigationClickListener(this, 0))
    }

    /**
     * Both ids come from the navigation arguments; the fragment is passed twice along with a
     * reference to createNavigation bound to this fragment.
     */
    override fun createPresenter(): BasePresenter<ChannelInfoContract.Action, ChannelInfoContract.ViewModel> = ChannelInfoPresenter(
        argsLazy.value.channelId,
        argsLazy.value.chatId,
        this,
        this::createNavigation,
        this
    )

    override fun renderViewModel(viewModel: ChannelInfoContract.ViewModel) {
        // Using when as an expression with no else branch makes the compiler demand a branch for
        // every view-model case, so a new case cannot be left unrendered by accident.
        val dummy = when (viewModel) {
            is ChannelInfoContract.ViewModel.ConnectivityViewProgress -> {
                val binding = binding!!
                if (viewModel.isLoading) {
                    binding.connectivityView.showProgress()
                } else {
                    binding.connectivityView.hideProgress()
                }
            }

            is ChannelInfoContract.ViewModel.Header -> {
                val binding = binding!!
                // The description row hides when the text is empty or whitespace only, yet the
                // markdown parser still receives the text below.
                binding.chatInfoBodyDescription.isVisible = viewModel.description.isNotBlank()
                binding.chatInfoBodyName.text = viewModel.name
                // A private channel gets a lock icon after the name: tinted, then wrapped in a
                // layer drawable sized to channel_locked_icon_size on both sides and centered.
                if (viewModel.isPrivateChannel) {
                    val iconSize = binding.chatInfoBodyName.resources.getDimensionPixelSize(R.dimen.channel_locked_icon_size)
                    val iconColor = ContextCompat.getColor(binding.chatInfoBodyName.context, R.color.space_icons_colorPrimary)
                    val drawable = ContextCompat.getDrawable(binding.chatInfoBodyName.context, R.drawable.ic_lock_24px)!!.apply {
                        setTint(iconColor)
                    }
                    val iconDrawable = drawable.let { createSizedLayerDrawable(it, iconSize, iconSize, Gravity.CENTER) }
                    binding.chatInfoBodyName.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null)
                } else {
                    // Clearing matters because the same view may have shown a lock from an earlier
                    // private render.
                    binding.chatInfoBodyName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                viewModel.parser.setMarkdownText(binding.chatInfoBodyDescription, viewModel.description)
                // The load is tied to the view model's lifetime and targets the icon view with the
                // chat icon.
                viewModel.imageLoader.loadImage(
                    viewModel.lifetime,
                    ImageType.ChatIconImage(binding.chatInfoIcon, viewModel.chatIcon)
                )
                // The header button is shown only when the presenter reports the user may edit.
                binding.headerButton.isVisible = viewModel.canEdit
                binding.chatInfoBodyName.expandEllisizedOnClick()
            }

            is ChannelInfoContract.ViewModel.ChannelMediaCount -> {
                val binding = binding!!
                binding.channelMediaMenuItem.isVisible = true
                // A null count leaves the row visible with empty text, because toString is skipped
                // and a null text shows nothing.
                binding.channelMediaMenuItem.dataText.text = viewModel.value?.toString()
            }

            is ChannelInfoContract.ViewModel.NoChannelMedia -> {
                binding!!.channelMediaMenuItem.isVisible = false
            }

            ChannelInfoContract.ViewModel.Finish -> {
                // Behaves exactly like the back button on the host activity.
                requireActivity().onBackPressed()
            }

            ChannelInfoContract.ViewModel.FinishAndGoToTheRootScreen -> {
                // Pops every destination above the graph's start destination and keeps the start
                // destination itself, since inclusive is false; with no nav controller nothing
                // happens.
                this.findNavController()?.let { controller ->
                    controller.popBackStack(controller.graph.startDestinationId, false)
                }
            }

            is ChannelInfoContract.ViewModel.Subscription -> {
                val binding = binding!!
                binding.subscribeContainer.isVisible = true
                val isSubscribed = viewModel.subscribed
                // The notification row shows only when subscribed, and exactly one of the
                // subscribe and unsubscribe buttons is visible.
                binding.notificationMenuItem.isVisible = isSubscribed
                binding.chatInfoBodyButtonSubscribe.isVisible = !isSubscribed
                binding.chatInfoBodyButtonUnsubscribe.isVisible = isSubscribed
                // both buttons get a neutral handler before the visible one gets the real one
                binding.chatInfoBodyButtonSubscribe.setOnClickListener { }
                binding.chatInfoBodyButtonUnsubscribe.setOnClickListener { }
                (if (isSubscribed) binding.chatInfoBodyButtonUnsubscribe else binding.chatInfoBodyButtonSubscribe).setOnClickListener {
                    dispatchAction(ChannelInfoContract.Action.ChangeSubscription(!isSubscribed))
                }
                // The disabled button is hidden on every Subscription render.
                binding.chatInfoBodyButtonSubscribeDisabled.isVisible = false
            }

            is ChannelInfoContract.ViewModel.Notifications -> {
                binding!!.notificationMenuItem.dataText.text = viewModel.description
            }

            is ChannelInfoContract.ViewModel.PinnedMessages -> {
                val binding = binding!!
                binding.pinnedMessagesMenuItem.isVisible = true
                binding.pinnedMessagesMenuItem.dataText.text = viewModel.count.toString()
            }

            is ChannelInfoContract.ViewModel.HidePinnedMessages -> {
                binding!!.pinnedMessagesMenuItem.isVisible = false
            }

            is ChannelInfoContract.ViewModel.Menu -> {
                // Stored even when no menu exists yet, so onCreateOptionsMenu can build it later;
                // if the menu exists it is rebuilt at once.
                viewModelMenu = viewModel
                val menu = optionsMenu ?: return
                initMenu(menu, viewModel)
            }

            is ChannelInfoContract.ViewModel.SubscribersCount -> {
                val binding = binding!!
                binding.membersMenuItem.isVisible = true
                binding.membersMenuItem.dataText.text = viewModel.value.toString()
            }

            is ChannelInfoContract.ViewModel.ReviewersCount -> {
                val binding = binding!!
                binding.reviewersMenuItem.isVisible = true
                binding.reviewersMenuItem.dataText.text = viewModel.value.toString()
            }

            is ChannelInfoContract.ViewModel.NoSubscribers -> {
                // NoSubscribers and Unsubscribable both hide the members row; a later
                // SubscribersCount shows it again.
                binding!!.membersMenuItem.isVisible = false
            }

            ChannelInfoContract.ViewModel.Unsubscribable -> {
                binding!!.membersMenuItem.isVisible = false
            }

            is ChannelInfoContract.ViewModel.LeavingConfirmation -> {
                // getView is null once the view is destroyed, so the confirmation is dropped
                // instead of shown.
                val view = view ?: return
                view.getContext().showAlertDialog(
                    title = view.getContext().getString(R.string.channel_unsubscribe_title),
                    message = view.getContext().getString(R.string.channel_unsubscribe_text),
                    positiveButton = DialogButton(view.getContext().getString(R.string.channel_unsubscribe_submit_button)) {
                        // Only the positive button reaches the presenter; cancelling dispatches
                        // nothing.
                        dispatchAction(ChannelInfoContract.Action.ConfirmedLeaving)
                    },
                    negativeButton = DialogButton(view.getContext().getString(R.string.channel_unsubscribe_cancel_button)) {}
                )
            }

            is ChannelInfoContract.ViewModel.EnableInviteMenu -> {
                val binding = binding!!
                binding.addMembersMenuItem.isVisible = true
                // The add-members row gets its listener only here, so it has none until the
                // presenter enables invites.
                binding.addMembersMenuItem.setOnClickListener(ChannelNavigationClickListener(this, 5))
            }

            is ChannelInfoContract.ViewModel.ShowToast -> {
                val context = requireContext()
                // textRes is a string resource id resolved through the current context;
                // requireContext throws if the fragment is detached.
                Toast.makeText(context, context.getString(viewModel.textRes), Toast.LENGTH_SHORT).show()
            }
            is ChannelInfoContract.ViewModel.CodeReviewDetailsInfo -> {
                val binding = binding!!
                // A null review hides the row; otherwise the title depends on whether the review
                // is open, and the tap sends the whole view model back to the presenter.
                if(viewModel.review != null) {
                    when (viewModel.isOpen) {
                        true -> binding.codeReviewDetailsMenuItem.titleText.setText(R.string.channel_info_working_review_description)
                        false -> binding.codeReviewDetailsMenuItem.titleText.setText(R.string.channel_info_resolved_review_description)
                    }
                    binding.codeReviewDetailsMenuItem.isVisible = true
                    binding.codeReviewDetailsMenuItem.setOnClickListener {
                        dispatchAction(ChannelInfoContract.Action.OpenCodeReviewDetails(viewModel))
                    }
                } else {
                    binding.codeReviewDetailsMenuItem.isVisible = false
                }
            }

            is ChannelInfoContract.ViewModel.IssueInfo -> {
                val binding = binding!!
                // Read into locals so the null check and the click lambda use the same values;
                // both ids must be present, or the row hides.
                val projectId = viewModel.projectId
                val issueId = viewModel.issueId
                if (issueId != null && projectId != null) {
                    binding.issueMenuItem.isVisible = true
                    binding.issueMenuItem.setOnClickListener {
                        dispatchAction(ChannelInfoContract.Action.OpenIssue(issueId, projectId))
                    }
                } else {
                    binding.issueMenuItem.isVisible = false
                }
            }
        }
    }

    /**
     * Rebuilds the options menu from scratch on each call: clearing first keeps a second inflate
     * of menu_chat from adding duplicate items. Visibility is set block by block, and a later
     * block overrides an earlier one for the same item; click handlers are attached last.
     */
    fun initMenu(menu: Menu, viewModel: ChannelInfoContract.ViewModel.Menu) {
        val context = requireContext()
        menu.clear()
        // The divider flag is set before inflation; titles and colors can only be set after
        // inflate creates the items.
        MenuCompat.setGroupDividerEnabled(menu, true)
        MenuInflater(context).inflate(R.menu.menu_chat, menu)
        // Archive and unarchive titles take the tertiary color, delete the red one.
        menu.setMenuItemTitleColor(context, R.id.action_chat_archive, R.string.chat_info_menu_archive, R.color.space_icons_colorTertiary)
        menu.setMenuItemTitleColor(context, R.id.action_chat_unarchive, R.string.chat_info_menu_un_archive, R.color.space_icons_colorTertiary)
        menu.setMenuItemTitleColor(context, R.id.action_chat_delete, R.string.chat_info_menu_remove, R.color.space_icons_colorRed)

        // Exactly one of the two favorite items shows, chosen by isFavorite.
        if (viewModel.isFavorite) {
            menu.hideMenuItem(R.id.action_chat_add_to_fav)
            menu.showMenuItem(R.id.action_chat_remove_from_fav)
        } else {
            menu.showMenuItem(R.id.action_chat_add_to_fav)
            menu.hideMenuItem(R.id.action_chat_remove_from_fav)
        }

        if (viewModel.isProtected) {
            menu.hideMenuItem(R.id.action_chat_archive)
            menu.hideMenuItem(R.id.action_chat_delete)
        }

        // Example: a user who can edit an archived channel sees unarchive and delete but not
        // archive; one who cannot edit sees none of the three.
        if (viewModel.canEditChannel) {
            if (viewModel.channelArchived) {
                menu.hideMenuItem(R.id.action_chat_archive)
                menu.showMenuItem(R.id.action_chat_unarchive)
            } else {
                menu.showMenuItem(R.id.action_chat_archive)
                menu.hideMenuItem(R.id.action_chat_unarchive)
            }
            menu.showMenuItem(R.id.action_chat_delete)
        } else {
            menu.hideMenuItem(R.id.action_chat_archive)
            menu.hideMenuItem(R.id.action_chat_unarchive)
            menu.hideMenuItem(R.id.action_chat_delete)
        }

        menu.setMenuItemClickListener(R.id.action_chat_add_to_fav) {
            dispatchAction(ChannelInfoContract.Action.AddToFavorites)
        }
        menu.setMenuItemClickListener(R.id.action_chat_remove_from_fav) {
            dispatchAction(ChannelInfoContract.Action.RemoveFromFavorites)
        }
        // Delete and archive both go through a confirmation dialog whose positive button alone
        // dispatches the action, while unarchive dispatches at once.
        menu.setMenuItemClickListener(R.id.action_chat_delete) {
            context.showAlertDialog(
                title = context.getString(R.string.channel_delete_confirmation_title),
                message = context.getString(R.string.channel_delete_confirmation_body),
                positiveButton = DialogButton(getString(R.string.channel_delete_confirmation_delete)) {
                    dispatchAction(ChannelInfoContract.Action.DeleteChannel)
                },
                negativeButton = DialogButton(getString(R.string.channel_delete_confirmation_cancel)) {}
            )
        }
        menu.setMenuItemClickListener(R.id.action_chat_archive) {
            context.showAlertDialog(
                title = getString(R.string.channel_archive_confirmation_title),
                message = getString(R.string.channel_archive_confirmation_body),
                positiveButton = DialogButton(getString(R.string.channel_archive_confirmation_archive)) {
                    dispatchAction(ChannelInfoContract.Action.ArchiveChannel)
                },
                negativeButton = DialogButton(getString(R.string.channel_archive_confirmation_cancel)) {}
            )
        }

        menu.setMenuItemClickListener(R.id.action_chat_unarchive) {
            dispatchAction(ChannelInfoContract.Action.UnArchiveChannel)
        }

        // A null share link hides both link items. When there is one, both open the same link: one
        // directly, one through a chooser.
        viewModel.shareLink?.also { link ->
            menu.showMenuItem(R.id.menu_item_open_in_browser)
            menu.setMenuItemClickListener(R.id.menu_item_open_in_browser) {
                requireContext().openUrl(link, false)
            }
            menu.showMenuItem(R.id.menu_item_open_with)
            menu.setMenuItemClickListener(R.id.menu_item_open_with) {
                // The chooser receives the link parsed as a Uri, while the browser item gets the
                // raw string.
                requireContext().launchUriChooser(Uri.parse(link))
            }
        } ?: run {
            menu.hideMenuItem(R.id.menu_item_open_in_browser)
            menu.hideMenuItem(R.id.menu_item_open_with)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Keeps the menu for later Menu view models and builds it now only if one has already
        // arrived.
        optionsMenu = menu
        viewModelMenu?.also { initMenu(menu, it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, render branches that use binding!! throw, so their view models must not
        // arrive once the view is gone.
        binding = null
    }
}
