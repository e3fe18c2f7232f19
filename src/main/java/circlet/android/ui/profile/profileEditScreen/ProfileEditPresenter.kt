/*
 * Loads the member profile for userId, waits for its sensitive data, and then publishes name,
 * avatar, birthday and about items to the view. It also connects the attachment uploader to the
 * workspace upload service, so that a picked image is uploaded and its resolved image id is kept
 * in avatarUrl. UpdateProfile sends the edited fields and that avatar id to the profile API.
 * UploadAvatar restarts the uploader with one image. avatarUrl is the only state shared between
 * the upload listener and the save action, so a save made before an upload reaches UPLOADED sends
 * no avatar.
 */
package circlet.android.ui.profile.profileEditScreen

import android.content.Context
import circlet.android.R
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.teamdir.MemberSource
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.attachments.AttachmentStatus
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.attachments.UploadingAttachment
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.profile.converters.dateFormat
import circlet.client.api.ImageAttachment
import circlet.client.api.ProfileIdentifier
import circlet.client.api.getNameForLanguage
import circlet.client.api.impl.createProfiles
import circlet.client.api.impl.createUploads
import circlet.platform.api.KOption
import circlet.platform.api.toJodaLocalDate
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrueWith
import runtime.reactive.filterNotNull
import runtime.reactive.take

internal class ProfileEditPresenter(
    view: ProfileEditContract.View,
    lifetimedNavigationScope: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    context: Context,
    private val userId: String,
    private val attachmentUploader: AttachmentUploader
) : BasePresenter<ProfileEditContract.Action, ProfileEditContract.ViewModel>(view, lifetimedNavigationScope, null),
    ProfileEditContract.Presenter {

    private companion object : KLogging()

    /**
     * Holds the image attachment id from the latest finished upload. It stays null until an upload
     * finishes, and it goes back to null when a new upload starts or fails, so UpdateProfile only
     * sends an image that reached UPLOADED.
     */
    private var avatarUrl: String? = null

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        userSession: UserSession,
        activeWorkspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        val client = userSession.workspace.client
        // Loading(true) is set here and is cleared only after the profile items are published
        // further down.
        registerViewModel(ProfileEditContract.ViewModel.Loading(true))
        // Requires presenterContext to be set when onSubscribe runs, because the !! throws if it
        // is null.
        val memberSource = MemberSource(lifetime, presenterContext!!, client, userId)
        // The callback returns false to keep waiting for the next loaded value, and returns true
        // once the profile items have been set up.
        memberSource.loadedProperty.awaitTrueWith(lifetime) { syncableEntity ->
            when (val maybeMemberProfileViewModel = syncableEntity.data) {
                is Maybe.None -> {
                    // If there is no data yet, the error is shown only after syncing has stopped;
                    // while syncing continues the callback simply keeps waiting.
                    if (!syncableEntity.syncing) {
                        registerViewModel(ProfileEditContract.ViewModel.Error)
                    }

                    return@awaitTrueWith false
                }

                is Maybe.Just -> {
                    val profile = maybeMemberProfileViewModel.value

                    // A Just that holds null shows the error, but the callback still returns false
                    // and keeps waiting.
                    if (profile == null) {
                        registerViewModel(ProfileEditContract.ViewModel.Error)

                        return@awaitTrueWith false
                    }

                    val imageLoader = userSession.imageLoader

                    // The items are built from the first non-null sensitive data value only, so
                    // later changes to the sensitive data do not rebuild the list.
                    profile.sensitiveData.filterNotNull().take(1).forEach(lifetime) {
                        profile.profile.let { memberProfile ->
                            val name = memberProfile.getNameForLanguage(null)

                            // This renderer draws the stored profile picture. After an upload it
                            // is replaced through UpdatedAvatar.
                            val nameItem = ProfileEditContract.ProfileListItem.Avatar(
                                ShowItemsAvatar(this@ProfileEditPresenter, lifetime, memberProfile, imageLoader)
                            )
                            val profileNameItem =
                                ProfileEditContract.ProfileListItem.UserName(name.firstName, name.lastName)
                            // The API date goes through a Joda LocalDate to a java Date before
                            // dateFormat formats it. A missing birthday leaves the text null.
                            val birthday = ProfileEditContract.ProfileListItem.Birthday(
                                profile.sensitiveData.value?.birthday?.toJodaLocalDate()
                                    ?.toDate()?.let { dateFormat.format(it) }
                            )
                            // Uses let rather than ?.let, so an About item is always created, even
                            // with null text.
                            val about = profile.sensitiveData.value?.about.let {
                                ProfileEditContract.ProfileListItem.About(it)
                            }

                            registerViewModel(
                                ProfileEditContract.ViewModel.ProfileItems(
                                    profileNameItem,
                                    nameItem,
                                    birthday,
                                    about
                                )
                            )
                            registerViewModel(ProfileEditContract.ViewModel.Loading(false))
                        }
                    }

                    // Returning true ends the wait, so the profile items are built only once.
                    return@awaitTrueWith true
                }
            }
        }

        // Avatar
        val imageLoader = userSession.imageLoader
        // The matching disconnect2 is registered on the same lifetime just below, so the
        // connection ends together with this subscription.
        attachmentUploader.connect2(
            lifetime,
            presenterContext!!,
            AttachmentUploads(
                client.apiService.createUploads(),
                userSession.workspace.workspaceKey,
                client
            )
        )

        lifetime.add {
            attachmentUploader.disconnect2()
        }
        // Only the first attachment is read. UploadAvatar resets the uploader and then adds a
        // single image.
        attachmentUploader.attachmentsView.forEach(lifetime) { attachments ->
            attachments.firstOrNull()?.let {
                when (it.status) {
                    AttachmentStatus.UPLOADING -> {
                        // Clearing the id here means a save made during the upload does not send
                        // the previous image id.
                        avatarUrl = null
                        registerViewModel(
                            ProfileEditContract.ViewModel.UploadingAvatar(
                                lifetime,
                                it.uploadProgress.toAndroidUiSource()
                            )
                        )
                    }
                    AttachmentStatus.FAILED_TO_LOAD -> {
                        avatarUrl = null
                    }
                    AttachmentStatus.UPLOADED -> {
                        // Only image attachments set avatarUrl; any other resolved type leaves it
                        // unchanged.
                        if (it.resolvedAttachment is ImageAttachment) {
                            avatarUrl = it.resolvedAttachment.id

                            // Draws the newly uploaded image, loaded by its attachment id, at a
                            // square size taken from activityAvatarSize.
                            val updatedAvatar = ProfileEditContract.ProfileListItem.Avatar { view ->
                                val imageUrl =
                                    it.resolvedAttachment.id
                                val imageSize =
                                    view.resources.getDimensionPixelSize(R.dimen.activityAvatarSize)

                                view.showSinglePicture()
                                imageLoader.loadImage(
                                    lifetime,
                                    ImageType.CustomImage(
                                        view.picture,
                                        imageUrl,
                                        null,
                                        true,
                                        size = ImageSize(imageSize, imageSize)
                                    )
                                )
                            }
                            registerViewModel(ProfileEditContract.ViewModel.UpdatedAvatar(updatedAvatar))
                        }
                    }
                }
            }
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: ProfileEditContract.Action
    ) {
        when (action) {
            is ProfileEditContract.Action.UpdateProfile -> {
                try {
                    // The avatar loading flag covers the API call and is cleared on both the
                    // success path and the failure path.
                    registerViewModel(ProfileEditContract.ViewModel.AvatarLoading(true))
                    val client = userSession.workspace.client
                    val profiles = client.apiService.createProfiles()
                    // The profile is saved against ProfileIdentifier.Me, not against the userId it
                    // was loaded for.
                    val profileIdentifier =
                        ProfileIdentifier.Me

                    // Null values for the optional birthday and avatar become KOption.none(). For
                    // example, with avatarUrl null after a failed upload, the avatar argument is
                    // none.
                    profiles.updateProfileDefaults(
                        profileIdentifier,
                        action.fields.firstName,
                        action.fields.lastName,
                        action.fields.birthday?.let { KOption.of(it) } ?: KOption.none(),
                        action.fields.about,
                        avatarUrl?.let { KOption.of(it) } ?: KOption.none()
                    )

                    registerViewModel(ProfileEditContract.ViewModel.AvatarLoading(false))
                    registerViewModel(ProfileEditContract.ViewModel.InfoUpdated(action.fields))
                } catch (e: Exception) {
                    // Any exception is logged at info level, the Error state is shown, and then
                    // the loading flag is cleared.
                    logger.info("Can't update profile.", e)
                    registerViewModel(ProfileEditContract.ViewModel.Error)
                    registerViewModel(ProfileEditContract.ViewModel.AvatarLoading(false))
                }
            }
            is ProfileEditContract.Action.UploadAvatar -> {
                // The uploader is reset before the image is added, so that the listener, which
                // reads only the first attachment, sees this image.
                attachmentUploader.reset()
                attachmentUploader.addAttachments(
                    listOf(
                        UploadingAttachment(
                            UploadingAttachmentType.IMAGE,
                            action.data,
                            "icon"
                        )
                    ),
                    true
                )
            }
        }
    }
}
