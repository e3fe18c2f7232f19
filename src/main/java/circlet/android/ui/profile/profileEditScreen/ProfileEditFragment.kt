/*
 * Lets a member edit their first name, last name, about text, birthday and avatar, and enables
 * saving only when something differs from the loaded profile. The presenter built in
 * createPresenter sends view models to renderViewModel. That method fills the inputs once and
 * tracks avatar upload progress. After a successful update, it moves the saved values into the
 * baseline fields userName, birthday and about. Text watchers, avatar events and loading states
 * all call updateSaveButton, which asks collectChanges to compare the inputs with that baseline.
 * The binding exists only between onCreateView and onDestroyView, and every binding!! access
 * outside that window throws.
 */
package circlet.android.ui.profile.profileEditScreen

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import circlet.android.runtime.BaseFragment
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.widgets.ClickActionDispatcher
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.hide
import circlet.android.runtime.utils.MenuItemClickListener
import circlet.android.runtime.utils.initToolbarDefaults
import circlet.android.runtime.utils.show
import circlet.android.ui.avatar.AvatarLoadController
import circlet.android.ui.common.navigation.createNavigation
import circlet.android.ui.profile.converters.dateFormat
import circlet.platform.api.toJodaLocalDate
import circlet.platform.api.toKotlinXDate

import com.jetbrains.space.R
import com.jetbrains.space.databinding.FragmentEditProfileBinding

import org.joda.time.LocalDate

class ProfileEditFragment :
    BaseFragment<ProfileEditContract.Action, ProfileEditContract.ViewModel>(),
    ProfileEditContract.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    internal var binding: FragmentEditProfileBinding? = null
    private var avatarController: AvatarLoadController? = null
    private var saveMenuItem: MenuItem? = null
    /**
     * userName, birthday and about hold the last loaded or saved values, and collectChanges
     * compares the inputs against them.
     */
    private var userName: ProfileEditContract.ProfileListItem.UserName? = null
    private var birthday: ProfileEditContract.ProfileListItem.Birthday? = null
    private var about: ProfileEditContract.ProfileListItem.About? = null
    /**
     * Set when a new avatar is picked and cleared after a successful update; while true,
     * collectChanges never returns null, even with no text edits.
     */
    private var avatarChanged = false
    /**
     * Supplies the memberId handed to the presenter.
     */
    private val navArgs: ProfileEditFragmentArgs by navArgs()

    // The loaded profile is shown only once, so later updates don't overwrite the user's edits
    internal var initialDataPending = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentEditProfileBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbarDefaults(binding!!.toolbarLayout.toolbar, null)
        binding!!.toolbarLayout.titleText.text = getString(R.string.edit_profile_title)

        // The placeholder is tinted with the default avatar colour before it goes to the
        // controller; the !! assumes the drawable resource resolves.
        val errorAvatar = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_avatar_placeholder_56dp
        )!!
        errorAvatar.setTint(ContextCompat.getColor(requireContext(), R.color.default_avatar))

        // The controller owns the avatar view and edit button, and it reports a picked image
        // through the lambda; onActivityResult must forward results to it for that to happen.
        avatarController = AvatarLoadController(
            binding!!.editItemAvatar.entityAvatar,
            binding!!.editItemAvatar.editAvatarButton,
            errorAvatar,
            this,
            {
                // The flag is set before dispatching so that the save button stays enabled for an
                // avatar-only change.
                avatarChanged = true
                dispatchAction(ProfileEditContract.Action.UploadAvatar(it))
            }
        )
        // Each keystroke in the first name, last name or about field re-runs the diff, so the save
        // button tracks edits live; the other two watcher methods do nothing.
        binding!!.profileEditItemUsername.userName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })
        binding!!.profileEditItemUsername.userLastname.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })
        binding!!.profileEditItemAbout.aboutEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })
    }

    /**
     * The view, a navigation factory, the member id from the nav args and an uploader bound to the
     * hosting activity are passed to the presenter.
     */
    override fun createPresenter(): BasePresenter<ProfileEditContract.Action, ProfileEditContract.ViewModel> =
        ProfileEditPresenter(
            this,
            this::createNavigation,
            requireContext(),
            navArgs.memberId,
            AttachmentUploader(requireActivity())
        )

    override fun renderViewModel(viewModel: ProfileEditContract.ViewModel) {
        when (viewModel) {
            is ProfileEditContract.ViewModel.Loading -> if (viewModel.value) {
                binding!!.connectivityView.showProgress()
            } else {
                binding!!.connectivityView.hideProgress()
            }
            is ProfileEditContract.ViewModel.ProfileItems -> {
                // After the first fill, later profile emissions are ignored so the user's typing
                // is not replaced.
                if (!initialDataPending) return
                userName = viewModel.userName
                binding!!.profileEditItemUsername.userName.setText(userName!!.firstName)
                binding!!.profileEditItemUsername.userLastname.setText(userName!!.lastName)
                viewModel.avatar.renderIcon(binding!!.editItemAvatar.entityAvatar)
                // If an upload has started, its spinner is left running until UpdatedAvatar hides
                // it.
                if (!avatarChanged) {
                    binding!!.editItemAvatar.avatarProgress.hide()
                }
                binding!!.editItemAvatar.initialsText.setText(R.string.edit_avatar_initials)
                birthday = viewModel.birthday
                // A missing birthday shows as empty text, and collectChanges then reads it as no
                // birthday.
                binding!!.titleText.text = birthday!!.originalText ?: ""

                binding!!.titleText.setOnClickListener(ClickActionDispatcher(this, 22))
                about = viewModel.about
                binding!!.profileEditItemAbout.aboutEdit.setText(about!!.originalText)
                initialDataPending = false
            }
            is ProfileEditContract.ViewModel.UploadingAvatar -> {
                binding!!.editItemAvatar.entityAvatar.alpha = 0.3f
                binding!!.editItemAvatar.avatarProgress.show()
            }
            is ProfileEditContract.ViewModel.UpdatedAvatar -> {
                viewModel.avatar.renderIcon(binding!!.editItemAvatar.entityAvatar)
                binding!!.editItemAvatar.entityAvatar.alpha = 1.0f
                binding!!.editItemAvatar.avatarProgress.hide()
                updateSaveButton()
            }
            is ProfileEditContract.ViewModel.AvatarLoading -> {
                // While this progress view is visible, updateSaveButton keeps saving disabled, so
                // the call right after it re-evaluates the button.
                binding!!.updateProfileProgress.visibility =
                    if (viewModel.isLoading) View.VISIBLE else View.GONE
                updateSaveButton()
            }
            is ProfileEditContract.ViewModel.InfoUpdated -> {
                val firstName = viewModel.fields.firstName
                val lastName = viewModel.fields.lastName
                // Only non-null returned fields replace the baseline. For example, with a stored
                // name of Ann Lee and a returned last name of Li, the new baseline is Ann Li. If
                // no name was ever loaded, userName stays null.
                if (firstName != null || lastName != null) {
                    userName?.let {
                        userName = ProfileEditContract.ProfileListItem.UserName(
                            firstName ?: it.firstName,
                            lastName ?: it.lastName
                        )
                    }
                }

                val aboutText = viewModel.fields.about
                if (aboutText != null) {
                    about = ProfileEditContract.ProfileListItem.About(aboutText)
                }

                val birthdayDate = viewModel.fields.birthday
                if (birthdayDate != null) {
                    // The returned date is formatted with the same dateFormat that collectChanges
                    // parses, so an unedited birthday compares equal.
                    birthday =
                        ProfileEditContract.ProfileListItem.Birthday(
                            dateFormat.format(birthdayDate.toJodaLocalDate().toDate())
                        )
                }

                // The avatar is counted as saved, so only new edits re-enable the button.
                avatarChanged = false
                Toast.makeText(
                    requireContext(),
                    requireActivity().getString(R.string.profile_successfully_updated),
                    Toast.LENGTH_SHORT
                ).show()

                initialDataPending = false
                updateSaveButton()
            }
            is ProfileEditContract.ViewModel.Error -> {
                Toast.makeText(
                    requireContext(),
                    requireActivity().getString(R.string.edit_profile_error),
                    Toast.LENGTH_LONG
                ).show()
                // An error also ends the one-time fill, so later profile emissions no longer
                // populate the inputs.
                initialDataPending = false
                binding!!.connectivityView.hideProgress()
            }
        }
    }

    internal fun updateSaveButton() {
        // An in-flight update disables saving, regardless of any pending changes.
        val visible = binding!!.updateProfileProgress.visibility == View.VISIBLE
        val changes = (!visible && collectChanges() != null)
        // saveMenuItem is null until onCreateOptionsMenu runs, so before that this does nothing.
        saveMenuItem?.let {
            it.isEnabled = changes
        }
        saveMenuItem?.icon = ContextCompat.getDrawable(
            if (changes) requireContext() else requireContext(),
            if (changes) R.drawable.ic_checkmark_accent_24dp else R.drawable.ic_checkmark_24dp
        )
    }

    // Returns only the fields that differ from the loaded profile, or null if nothing changed
    internal fun collectChanges(): ProfileEditContract.UpdatedFields? {
        // Names are trimmed before comparing. For example, with a baseline of Ann and an input of
        // " Ann ", the result is null, meaning unchanged, while an input of "Anna" is sent.
        val firstName =
            if (userName?.firstName == binding!!.profileEditItemUsername.userName.text.trim()
                    .toString()
            ) null
            else binding!!.profileEditItemUsername.userName.text.trim().toString()

        val lastName =
            if (userName?.lastName == binding!!.profileEditItemUsername.userLastname.text.trim()
                    .toString()
            ) null
            else binding!!.profileEditItemUsername.userLastname.text.trim().toString()

        // The about text is compared untrimmed, and a null baseline counts as empty, so an empty
        // field against a missing about yields null.
        val about =
            if (about?.originalText.orEmpty() == binding!!.profileEditItemAbout.aboutEdit.text.toString()) null
            else binding!!.profileEditItemAbout.aboutEdit.text.toString()

        // If the text differs from the baseline, it is parsed with dateFormat into a date; empty
        // text gives null.
        val birthday =
            if (birthday?.originalText == binding!!.titleText.text) null
            else binding!!.titleText.text.let {
                if (it.isNullOrEmpty()) null
                else LocalDate.fromDateFields(dateFormat.parse(it.toString())).toKotlinXDate()
            }

        // The avatar is not part of UpdatedFields, so an avatar-only change returns an object with
        // all four fields null.
        if (firstName == null &&
            lastName == null &&
            about == null &&
            birthday == null &&
            !avatarChanged
        ) {
            return null
        }

        return ProfileEditContract.UpdatedFields(firstName, lastName, birthday, about)
    }

    /**
     * Forwards activity results, such as the picked image, to the avatar controller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarController?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and no save item exists.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared first so the done item is its only entry.
        menu.clear()
        inflater.inflate(R.menu.menu_done, menu)
        menu.findItem(R.id.doneItem).apply {
            icon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_checkmark_accent_24dp
            )
            // Saving collects the changed fields and sends them as UpdateProfile.
            setOnMenuItemClickListener(MenuItemClickListener(this@ProfileEditFragment, 2))
            // This is kept so updateSaveButton can toggle the item and its icon later.
            saveMenuItem = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, so binding!! throws until a new view is created.
        binding = null
    }
}
