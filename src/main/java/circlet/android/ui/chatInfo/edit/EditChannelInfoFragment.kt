/*
 * Shows a screen for editing a channel's name, description and icon, and turns the user's edits
 * into actions for a presenter built from the navigation arguments chatId and channelId. Text
 * watchers send UpdateName and UpdateDescription, the toolbar title text and the done menu item
 * send SaveUpdatedInfo, and the avatar controller sends UpdateIcon with the picked uri.
 * renderViewModel receives the presenter's states and switches the save and progress menu items,
 * the title's enabled flag, the input fields and the avatar's upload look. The binding exists only
 * between onCreateView and onDestroyView, and the many binding!! reads rely on that window.
 */
package circlet.android.ui.chatInfo.edit

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.setMenuItemClickListener
import circlet.android.runtime.widgets.AvatarView
import circlet.android.ui.avatar.AvatarLoadController
import circlet.android.ui.chat.utils.ImageUtils
import circlet.android.ui.common.navigation.createNavigation

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentEditChannelInfoBinding

class EditChannelInfoFragment : BaseFragment<EditChannelInfoContract.Action, EditChannelInfoContract.ViewModel>(), EditChannelInfoContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any binding!! outside that window
     * throws.
     */
    private var binding: FragmentEditChannelInfoBinding? = null
    /**
     * Both menu items are null until onCreateOptionsMenu runs, which is why renderViewModel
     * reaches them with ?.; every state that touches them shows exactly one of the two.
     */
    private var saveItem: MenuItem? = null
    private var progressItem: MenuItem? = null
    /**
     * The watchers are kept so the next ShowContent can detach them before it fills in the loaded
     * text.
     */
    private var nameWatcher: TextWatcher? = null
    private var descriptionWatcher: TextWatcher? = null
    /**
     * The arguments are read lazily from the fragment's arguments through
     * EditChannelInfoFragmentArgs.fromBundle, which throws if chatId or channelId is absent.
     */
    private val navArgs: EditChannelInfoFragmentArgs by navArgs()

    /**
     * Created in onViewCreated; it also receives activity results through onActivityResult.
     */
    private var avatarController: AvatarLoadController? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_edit_channel_info, container, false)
        this.binding = FragmentEditChannelInfoBinding.bind(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val bar = binding.toolbar
        val toolbarView = bar.toolbar
        initToolbarDefaults(toolbarView, null)
        bar.subtitleText.text = getString(R.string.edit_channel_info)
        // The title text acts as the Done button and stays disabled until the presenter sends
        // EnableSave.
        bar.titleText.let { tv ->
            tv.text = getString(R.string.done)
            tv.isEnabled = false
            tv.visibility = View.VISIBLE
            tv.setOnClickListener { dispatchAction(EditChannelInfoContract.Action.SaveUpdatedInfo) }
        }
        val binding1 = this.binding!!
        // Both input fields start disabled and are enabled only when ShowContent arrives.
        binding1.channelNameInputField.includeRoot.isVisible = true
        binding1.channelNameInputField.includeRoot.let { it.isEnabled = false }
        binding1.channelNameInputField.label.text = getString(R.string.channel_name)
        val name = binding.channelNameInputField.inputFieldText
        name.hint = getString(R.string.channel_name)
        // Plain text input type first, then multi-line as raw type, so the keyboard keeps the Done action
        name.inputType = InputType.TYPE_CLASS_TEXT
        name.imeOptions = EditorInfo.IME_ACTION_DONE
        // Turning off horizontal scrolling with no line limit lets a long name wrap onto more
        // lines instead of scrolling on one line.
        name.setHorizontallyScrolling(false)
        name.maxLines = Integer.MAX_VALUE
        name.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
        val binding2 = this.binding!!
        binding2.channelDescriptionInputField.includeRoot.isVisible = true
        binding2.channelDescriptionInputField.includeRoot.let { it.isEnabled = false }
        binding2.channelDescriptionInputField.label.text = getString(R.string.about)
        binding2.channelDescriptionInputField.inputFieldText.let { it.hint = getString(R.string.about_hint);
            // Here multi-line is the real input type, so Enter inserts a line break, and the first
            // letter of each sentence is capitalized.
            it.inputType = EditorInfo.TYPE_CLASS_TEXT or EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE or EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        val avatarEditor = view.findViewById<AvatarView>(R.id.entityAvatar)
        val editBtn = view.findViewById<View>(R.id.editAvatarButton)
        val layerDrawable = ImageUtils.createHashDrawable(requireContext())
        // The controller is given the avatar view, its edit button and a placeholder drawable, and
        // its callback sends the chosen image uri to the presenter.
        avatarController = AvatarLoadController(avatarEditor, editBtn, layerDrawable, this) { uri ->
            dispatchAction(EditChannelInfoContract.Action.UpdateIcon(uri))
        }
    }

    /**
     * The presenter gets both ids, this fragment as its view, a navigation factory and the host
     * activity.
     */
    override fun createPresenter(): BasePresenter<EditChannelInfoContract.Action, EditChannelInfoContract.ViewModel> =
            EditChannelInfoPresenter(navArgs.chatId, navArgs.channelId, this, this::createNavigation, requireActivity())

    /**
     * Each state changes only the widgets it names, so for example EnableSave leaves the fields
     * and the avatar as they were.
     */
    override fun renderViewModel(state: EditChannelInfoContract.ViewModel) {
        when (state) {
            is EditChannelInfoContract.ViewModel.ShowLoading -> {
                saveItem?.isVisible = false
                progressItem?.isVisible = true
                binding!!.toolbar.titleText.isEnabled = false
                binding!!.channelNameInputField.includeRoot.isEnabled = false
                binding!!.channelDescriptionInputField.includeRoot.isEnabled = false
            }
            is EditChannelInfoContract.ViewModel.ShowContent -> {
                // Undoes the dimming and the spinner set by UploadingIcon.
                binding!!.avatarLayout.entityAvatar.alpha = 1f
                binding!!.avatarLayout.avatarProgress.visibility = View.GONE
                saveItem?.isVisible = false
                // After a load the save item stays hidden, and the progress item shown, until the
                // presenter sends EnableSave.
                progressItem?.isVisible = true
                binding!!.toolbar.titleText.isEnabled = false
                binding!!.channelNameInputField.includeRoot.isEnabled = true
                binding!!.channelDescriptionInputField.includeRoot.isEnabled = true
                // Earlier watchers are removed and the text is set before the watchers are added, so
                // filling in the loaded values does not send UpdateName or UpdateDescription.
                nameWatcher?.let { binding!!.channelNameInputField.inputFieldText.removeTextChangedListener(it) }
                descriptionWatcher?.let { binding!!.channelDescriptionInputField.inputFieldText.removeTextChangedListener(it) }
                binding!!.channelNameInputField.inputFieldText.setText(state.title)
                binding!!.channelDescriptionInputField.inputFieldText.setText(state.description)
                // Each ShowContent replaces the watchers, so every keystroke is dispatched once.
                nameWatcher = object : TextWatcher {
                    override fun afterTextChanged(text: Editable?) {
                        dispatchAction(EditChannelInfoContract.Action.UpdateName(text.toString()))
                    }

                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                }.also { binding!!.channelNameInputField.inputFieldText.addTextChangedListener(it) }

                descriptionWatcher = object : TextWatcher {
                    override fun afterTextChanged(text: Editable?) {
                        dispatchAction(EditChannelInfoContract.Action.UpdateDescription(text.toString()))
                    }

                    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    }
                }.also { binding!!.channelDescriptionInputField.inputFieldText.addTextChangedListener(it) }
                // The state draws its own icon into the avatar view.
                state.renderIcon(binding!!.avatarLayout.entityAvatar)
            }
            is EditChannelInfoContract.ViewModel.EnableSave -> {
                saveItem?.isVisible = true
                progressItem?.isVisible = false
                binding!!.toolbar.titleText.isEnabled = true
            }
            is EditChannelInfoContract.ViewModel.DisableSave -> {
                saveItem?.isVisible = false
                progressItem?.isVisible = true
                binding!!.toolbar.titleText.isEnabled = false
            }
            is EditChannelInfoContract.ViewModel.UploadingIcon -> {
                // The avatar is dimmed to 30% opacity with a spinner over it until the next
                // ShowContent restores it.
                binding!!.avatarLayout.entityAvatar.alpha = 0.3f
                binding!!.avatarLayout.avatarProgress.visibility = View.VISIBLE
            }
            is EditChannelInfoContract.ViewModel.LoadingError -> Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            is EditChannelInfoContract.ViewModel.SavingError -> Toast.makeText(requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            is EditChannelInfoContract.ViewModel.InfoUpdated -> Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the avatar controller; before onViewCreated has created it,
        // the call is skipped.
        avatarController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items already in the menu from being duplicated or left beside
        // done_menu's items.
        menu.clear()
        inflater.inflate(R.menu.done_menu, menu)
        // The initial visibility matches the loading state: save hidden, progress shown.
        saveItem = menu.findItem(R.id.button_done).also { it.isVisible = false }
        progressItem = menu.findItem(R.id.button_progress).also { it.isVisible = true }
        // The menu item sends the same save action as the toolbar title text.
        menu.setMenuItemClickListener(R.id.button_done) { dispatchAction(EditChannelInfoContract.Action.SaveUpdatedInfo) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; a renderViewModel call after this would fail on binding!!.
        this.binding = null
    }
}
