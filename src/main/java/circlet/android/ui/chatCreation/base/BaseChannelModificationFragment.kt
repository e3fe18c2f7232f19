/*
 * Runs a two-step screen for creating or editing a channel. In one step the user picks
 * participants from a searchable, paged contact list; in the other they edit the name,
 * description, privacy and avatar. Subclasses supply texts, visibility flags and openChatScreen.
 * This class inflates the binding, turns user input into contract actions through dispatchAction,
 * and draws each ViewModel state in renderViewModel. The binding exists from onCreateView until
 * onDestroyView. renderViewModel skips all work while the binding is null, but onViewCreated and
 * updatePrivateToggleText assume it is set. Both contact adapters are built only on a
 * ScreenSettings state, so list states that arrive earlier are dropped.
 */
package circlet.android.ui.chatCreation.base

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.disableEdgeEffect
import circlet.android.runtime.utils.hideKeyboard
import circlet.android.runtime.utils.findNavController
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.widgets.CheckedChangeDispatcher
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.ui.contactList.ContactListAdapter
import circlet.android.ui.contactList.ContactListContract
import circlet.android.ui.contactList.PaginationScrollListener
import com.jetbrains.space.databinding.FragmentChannelCreationBinding
import app.listeners.ClickDispatcher

/**
 * Shared base for the screen. Subclasses configure it only through the abstract members below; the
 * lifecycle and rendering entry points are final or fixed here.
 */
abstract class BaseChannelModificationFragment : BaseFragment<BaseChannelModificationContract.Action, BaseChannelModificationContract.ViewModel>(),
    BaseChannelModificationContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView. Reads through !! in this class are only
     * valid between those two calls.
     */
    internal var binding: FragmentChannelCreationBinding? = null

    /**
     * Both adapters stay null until the first ScreenSettings state creates them. Until then,
     * SearchList, Participants and HideListProgress states change nothing.
     */
    private var searchAdapter: ContactListAdapter? = null
    private var participantsAdapter: ContactListAdapter? = null

    /**
     * These are read when the view is set up and on each CurrentMode render, so subclasses must be
     * able to provide them by then.
     */
    abstract val doneButtonText: String
    abstract val nameHint: String
    abstract val infoText: String
    abstract val title: String
    abstract val searchHintResId: Int
    abstract val isAvatarEditable: Boolean
    abstract val isNameFieldVisible: Boolean
    abstract val isPrivateToggleVisible: Boolean
    /**
     * Called only from renderViewModel, when an OpenChatScreen state carries the id.
     */
    abstract fun openChatScreen(chatId: String)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, and kept so later callbacks can reach the views.
        binding = FragmentChannelCreationBinding.inflate(inflater)
        return binding!!.root
    }

    /**
     * The search field is released in onDestroyView, while the binding is still set.
     */
    final override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            val title = title
            header.actionButton.isVisible = true
            header.toolbarTitle.text = title
            selectMembers.recyclerView.disableEdgeEffect()
            selectMembers.searchField.apply {
                setHint(searchHintResId)
                // Every change of the query, including a null one, becomes a ChangeFilterText
                // action. Filtering itself is done by whatever handles the action.
                setAndInvokeQueryListener {
                    // A null query is sent as an empty string, so handlers never receive null.
                    val str = it?.toString() ?: ""
                    dispatchAction(BaseChannelModificationContract.Action.ChangeFilterText(str))
                }
            }
            editNewChannelInfo.channelNameInputField.apply {
                // Only the visibility of this field is switched. Its listener is attached whether
                // or not it is shown.
                includeRoot.isVisible = isNameFieldVisible
                inputFieldTitle.text = getString(2131952629)
                inputFieldText.hint = getString(2131952633)
                inputFieldText.setOnKeyListener(BaseChannelModificationKeyListener(this@BaseChannelModificationFragment))
            }
            editNewChannelInfo.channelDescriptionInputField.apply {
                inputFieldTitle.text = infoText
                inputFieldText.apply {
                    hint = nameHint
                    // The description accepts at most 100 characters. Anything typed or pasted
                    // past that is cut off by the filter.
                    filters = arrayOf(InputFilter.LengthFilter(100))
                    setOnKeyListener(BaseChannelModificationKeyListener(this@BaseChannelModificationFragment))
                }
            }
            editNewChannelInfo.privateToggleGroup.isVisible = isPrivateToggleVisible
            // Checked changes go through CheckedChangeDispatcher bound to this fragment, rather
            // than being handled inline here.
            editNewChannelInfo.privateToggle.setOnCheckedChangeListener(CheckedChangeDispatcher(this@BaseChannelModificationFragment, 2))
            // Sets the label once for the toggle's initial checked state. Later changes depend on
            // updatePrivateToggleText being called again.
            updatePrivateToggleText()
            editNewChannelInfo.editItemAvatar.editAvatarButton.isVisible = isAvatarEditable
            editNewChannelInfo.participantsList.disableEdgeEffect()
            header.toolbar.apply {
                isVisible = true
                // The toolbar's navigation press dispatches GoBack instead of navigating directly,
                // so the handler of that action decides where to go.
                initToolbarDefaults(this) { dispatchAction(BaseChannelModificationContract.Action.GoBack) }
            }
            header.toolbarTitle.text = this@BaseChannelModificationFragment.title
        }
    }

    /**
     * Each state updates only its own part of the screen. When the binding is already null, for
     * example after onDestroyView, the state is ignored.
     */
    final override fun renderViewModel(model: BaseChannelModificationContract.ViewModel) {
        binding?.let { binding ->
            val connectivityView = binding.connectivityView
            val actionButton = binding.header.actionButton
            val searchView = binding.selectMembers
            val channelNameStep = binding.editNewChannelInfo
            val avatarView = binding.editNewChannelInfo.editItemAvatar.entityAvatar
            when (model) {
                is BaseChannelModificationContract.ViewModel.SearchList -> {
                    // The runnable passed with the list runs once the adapter has committed the
                    // new contacts.
                    searchAdapter?.submitList(model.contacts, androidx.constraintlayout.motion.widget.ScrollAndChipRunnable(model, 15, this))
                    // The empty-state view shows exactly when the filtered list is empty, for
                    // instance when a search matches no contact.
                    searchView.emptyState.isVisible = model.contacts.isEmpty()
                }
                is BaseChannelModificationContract.ViewModel.Participants -> {
                    participantsAdapter?.submitList(model.contacts)
                    // The header text from the state is shown as is in the participants count
                    // view.
                    channelNameStep.participantsCount.text = model.header
                }
                is BaseChannelModificationContract.ViewModel.ScreenSettings -> {
                    // Checking the RecyclerView's adapter makes this setup run once per view
                    // instance. Later ScreenSettings states leave the adapters alone, including
                    // their image loader. A recreated view starts with no adapter, so it is set up
                    // again.
                    if (binding.selectMembers.recyclerView.adapter == null) {
                        searchAdapter = ContactListAdapter(
                            null,
                            model.imageLoader,
                            { _, _, item ->
                                if (item.selected == true) {
                                    dispatchAction(
                                        BaseChannelModificationContract.Action.RemoveParticipant(
                                            item.copy(isMuted = false, selected = false)
                                        )
                                    )
                                } else {
                                    dispatchAction(
                                        BaseChannelModificationContract.Action.AddParticipant(
                                            item.copy(isMuted = false, selected = true)
                                        )
                                    )
                                }
                            }
                        ).also { binding.selectMembers.recyclerView.adapter = it }
                        // Clearing first ensures only one pagination listener is attached. Without
                        // it, a repeated setup could fire LoadMoreContacts twice per scroll.
                        binding.selectMembers.recyclerView.clearOnScrollListeners()
                        binding.selectMembers.recyclerView.addOnScrollListener(
                            PaginationScrollListener(binding.selectMembers.recyclerView.layoutManager as LinearLayoutManager, 10) {
                                dispatchAction(BaseChannelModificationContract.Action.LoadMoreContacts)
                            }
                        )
                    }
                    val participantsRecyclerView = binding.editNewChannelInfo.participantsList
                    // In the participants list every tap removes the contact. There is no add path
                    // here.
                    if (participantsRecyclerView.adapter == null) {
                        participantsAdapter = ContactListAdapter(
                            null,
                            model.imageLoader,
                            { _, _, contactItem ->
                                dispatchAction(
                                    BaseChannelModificationContract.Action.RemoveParticipant(
                                        contactItem.copy(isMuted = false, selected = false)
                                    )
                                )
                            },
                            backgroundResId = 2131165398
                        ).also { participantsRecyclerView.adapter = it }
                    }
                }
                BaseChannelModificationContract.ViewModel.HideListProgress -> {
                    // Returns from renderViewModel entirely when the search adapter does not exist
                    // yet.
                    val adapter =
                        searchAdapter ?: return
                    adapter.removeTrailingLoading()
                }
                is BaseChannelModificationContract.ViewModel.ConnectivityViewProgress -> {
                    when {
                        model.isLoading -> connectivityView.showProgress()
                        else -> connectivityView.hideProgress()
                    }
                }
                is BaseChannelModificationContract.ViewModel.CurrentMode -> {
                    // Each step shows one panel, hides the other and reassigns the action button's
                    // text and click handler. The listener set by the previous step is therefore
                    // replaced.
                    when (model.currentStep) {
                        BaseChannelModificationContract.CurrentStep.INFO_CHANGING -> {
                            // The keyboard is hidden when entering the info step, whose panel
                            // replaces the search field.
                            view?.hideKeyboard(false)
                            listOf(
                                channelNameStep.root
                            ).forEach { it.isVisible = true }
                            listOf(
                                searchView.root
                            ).forEach { it.isVisible = false }

                            actionButton.apply {
                                text = doneButtonText
                                // The click handler receives the info panel binding along with
                                // this fragment.
                                setOnClickListener(ClickDispatcher(this@BaseChannelModificationFragment, 16, channelNameStep))
                            }
                        }
                        BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION -> {
                            listOf(
                                searchView.root
                            ).forEach { it.isVisible = true }
                            listOf(
                                channelNameStep.root
                            ).forEach { it.isVisible = false }
                            actionButton.apply {
                                text = getString(2131952624)
                                setOnClickListener(ClickActionDispatcher(this@BaseChannelModificationFragment, 4))
                            }
                        }
                    }
                    // Hardware back goes to the participants step or leaves the screen
                    requireView().apply {
                        // The root view must be focusable and focused, or it never receives the
                        // back key events handled below.
                        isFocusableInTouchMode = true
                        requestFocus()
                        // The listener captures the model from this render. Because each
                        // CurrentMode state installs a new one, back always acts on the latest
                        // step.
                        setOnKeyListener { _, keyCode, event ->
                            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                                when (model.currentStep) {
                                    BaseChannelModificationContract.CurrentStep.INFO_CHANGING -> {
                                        dispatchAction(BaseChannelModificationContract.Action.OpenParticipantsSelectionStep)
                                    }
                                    BaseChannelModificationContract.CurrentStep.PARTICIPANTS_SELECTION -> {
                                        findNavController()?.navigateUp()
                                    }
                                }
                                return@setOnKeyListener true
                            }
                            false
                        }
                    }
                }
                is BaseChannelModificationContract.ViewModel.EnableActionButton -> {
                    // This state and EnableControls both write isEnabled, so the last state
                    // rendered wins.
                    actionButton.isEnabled = model.enable
                }
                is BaseChannelModificationContract.ViewModel.OpenChatScreen -> {
                    openChatScreen(model.id)
                }
                is BaseChannelModificationContract.ViewModel.ToastError -> {
                    Toast.makeText(requireContext(), model.text, Toast.LENGTH_SHORT).show()
                }
                is BaseChannelModificationContract.ViewModel.Icon -> {
                    when (model) {
                        is BaseChannelModificationContract.ViewModel.Icon.Avatar -> {
                            // A URL takes precedence over the author profile. If both are null,
                            // the avatar is left unchanged.
                            when {
                                model.url != null -> {
                                    // The picture is reset before the URL load, so the previous
                                    // image is not left showing in the meantime.
                                    avatarView.resetPicture()
                                    model.imageLoader.loadImage(
                                        model.lifetime, ImageType.UrlImage(
                                            view = avatarView.picture,
                                            url = model.url
                                        )
                                    )
                                }
                                model.authorProfile != null -> {
                                    model.imageLoader.loadImage(
                                        model.lifetime, ImageType.AvatarImage(
                                            view = avatarView, profile = model.authorProfile
                                        )
                                    )
                                }
                            }
                        }
                        is BaseChannelModificationContract.ViewModel.Icon.CompositeAvatar -> {
                            // Builds one picture from the member list and the current user, loaded
                            // with the state's lifetime.
                            avatarView.setAsCompositePicture(
                                model.lifetime,
                                model.memberList,
                                model.me,
                                model.imageLoader
                            )
                        }
                    }
                }
                is BaseChannelModificationContract.ViewModel.EnableControls -> {
                    // Enables or disables all editing controls and the action button together, for
                    // example while a request is running.
                    actionButton.isEnabled = model.enabled
                    channelNameStep.channelNameInputField.inputFieldText.isEnabled = model.enabled
                    channelNameStep.channelDescriptionInputField.inputFieldText.isEnabled = model.enabled
                    channelNameStep.privateToggle.isEnabled = model.enabled
                    channelNameStep.participantsList.isEnabled = model.enabled
                    binding.header.actionButton.isEnabled = model.enabled
                }
                is BaseChannelModificationContract.ViewModel.ShowIconProgress -> {
                    // isInvisible keeps the progress view's layout space, so the avatar does not
                    // shift when it appears.
                    binding.editNewChannelInfo.editItemAvatar.avatarProgress.isInvisible = !model.visible
                }
                is BaseChannelModificationContract.ViewModel.SearchChips -> {
                    searchView.searchChips.setData(model.imageLoader, model.data, { chip ->
                        val item = chip.tag as ContactListContract.ContactListItem.Data
                        dispatchAction(BaseChannelModificationContract.Action.RemoveParticipant(item.copy(isMuted = false, selected = false)))
                    }, model.lifetime)
                }
                BaseChannelModificationContract.ViewModel.LeaveScreen -> {
                    // Leaves the screen the same way back does on the participants step. With no
                    // nav controller, nothing happens.
                    findNavController()?.navigateUp()
                }
            }
        }
    }

    /**
     * Chooses between two string resources from the toggle's current checked state. It needs a
     * live binding and throws after onDestroyView.
     */
    fun updatePrivateToggleText() {
        binding!!.editNewChannelInfo.toggleText.setText(if (binding!!.editNewChannelInfo.privateToggle.isChecked) 2131952636 else 2131952635)
    }

    override fun onDestroyView() {
        // The search field is disposed first, while the binding can still reach it, and the
        // binding is cleared only afterwards.
        binding?.selectMembers?.searchField?.dispose()
        binding = null
        super.onDestroyView()
    }
}
