/*
 * Lets the user edit a channel's name, description and icon, and saves the changes to the server.
 * On subscribe it observes the chat's fetch state and shows loading, an error, or content built
 * from the loaded title, icon and parsed description. It also connects an attachment uploader, and
 * the first uploaded image becomes the pending icon. Edit actions store a pending value only when
 * it differs from the loaded one, and updateSaveEnabled switches the save button from those
 * pending fields. Saving sends the name, then the description, then the icon, and clears each
 * pending value once its call succeeds.
 */
package circlet.android.ui.chatInfo.edit

import android.text.Spanned
import android.text.SpannedString
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandleFetch
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.runInBackground
import circlet.android.runtime.utils.attachments.AttachmentStatus
import circlet.android.runtime.utils.attachments.AttachmentUploader
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.attachments.UploadingAttachment
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.chatInfo.edit.EditChannelInfoContract.ViewModel
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.common.navigation.Navigation
import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ImageAttachment
import circlet.client.api.M2
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.impl.asM2
import circlet.client.api.impl.createUploads
import circlet.m2.contacts2.contactIcon
import circlet.m2.ui.ChatIcon
import circlet.platform.api.UserTiming
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * chatId is only used to open the chat for display; every server update is addressed by channelId.
 */
class EditChannelInfoPresenter(
    val chatId: String,
    private val channelId: String,
    view: EditChannelInfoContract.View,
    createNavigation: ((UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation),
    private val activity: FragmentActivity
) : BasePresenter<EditChannelInfoContract.Action, EditChannelInfoContract.ViewModel>(view, createNavigation, null),
    EditChannelInfoContract.Presenter {
    /**
     * Title loaded on fetch and used as the baseline for rename checks; it stays null before the
     * fetch and for private conversations.
     */
    private var initialName: String? = null
    /**
     * Set from the contact on fetch and cleared when a new icon upload starts; the ShowContent
     * lambda reads this field when it runs, not when it is created.
     */
    private var icon: ChatIcon? = null

    /**
     * A null pending field means there is nothing to send; each one is reset to null only after
     * its server call succeeds.
     */
    private var pendingName: String? = null
    private var pendingDescription: String? = null
    /**
     * Id of the resolved uploaded image, sent as the new icon on save.
     */
    private var uploadedImageUrl: String? = null

    /**
     * Plain-text form of the parsed description; it is empty until the fetch completes and is the
     * baseline for description changes.
     */
    private var descriptionText: Spanned = SpannedString("")

    /**
     * Connected in onSubscribe and disconnected in unsubscribe, so it only delivers uploads while
     * subscribed.
     */
    private val attachmentUploader = AttachmentUploader(activity)

    override suspend fun onSubscribe(lifetime: LifetimeSource, session: UserSession, impl: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        val workspace = session.workspace
        // Each fetch-state emission replaces the screen's view model, so a refetch can switch from
        // content back to loading or error.
        session.chatsAccess.openChat(chatId, lifetime, null).fetchState.observe(
            { handleFetch ->
                when (handleFetch) {
                    is ChatHandleFetch.InProgress -> {
                        registerViewModel(EditChannelInfoContract.ViewModel.ShowLoading)
                    }

                    is ChatHandleFetch.Failed -> {
                        registerViewModel(EditChannelInfoContract.ViewModel.LoadingError(activity.getString(R.string.edit_channel_info_load_error)))
                    }

                    is ChatHandleFetch.Fetched -> {
                        val parser =
                            MarkdownParser(
                                lifetime = lifetime,
                                context = activity,
                                imageLoader = session.imageLoader,
                                navigation = navigation
                            )
                        val chat = handleFetch.handle
                        // Assumes channel contact info; any other content type makes this cast
                        // throw ClassCastException.
                        val crd = chat.contentInfo.value as M2ChannelContactInfo
                        val isDialog = crd is M2PrivateConversationChannelContent
                        val contact = chat.contact
                        // A private conversation has no editable name, so no baseline title is
                        // kept for it.
                        initialName = if (isDialog) {
                            null
                        } else {
                            contact.details.getTitle(chat.contactInfoContext)
                        }

                        icon = contact.details.contactIcon()
                        // The finally block reports the timing mark even when markdown parsing
                        // throws.
                        val mark = UserTiming.startMark("ChatInfo_toMarkdown")
                        descriptionText = try {
                            // The source text is the shared channel's name or the private
                            // conversation's subject; any other content, or a null value, parses
                            // as an empty string.
                            parser.parseMarkdown((chat.contentInfo.value as M2ChannelContactInfo).run {
                                when (this) {
                                    is M2SharedChannelContent -> name
                                    is M2PrivateConversationChannelContent -> subject
                                    else -> null
                                }
                                    ?: ""
                            })
                        } finally {
                            UserTiming.report(mark, "")
                        }

                        // Renders the name, or an empty field when it is null, with the
                        // description, and loads the chat icon into the view.
                        registerViewModel(
                            EditChannelInfoContract.ViewModel.ShowContent(initialName ?: "", descriptionText) {
                                session.imageLoader.loadImage(
                                    lifetime = lifetime,
                                    type = ImageType.ChatIconImage(
                                        view = this,
                                        icon = icon
                                    )
                                )
                            }
                        )
                    }
                }
            },
            lifetime
        )

        val imageLoader = session.imageLoader

        // presenterContext must already be set here, because the !! throws NullPointerException if
        // it is null.
        attachmentUploader.connect2(
            lifetime = lifetime,
            coroutineContext = presenterContext!!,
            uploads = AttachmentUploads(
                uploadsApi = workspace.client.apiService.createUploads(),
                server = workspace.workspaceKey,
                client = workspace.client
            )
        )

        // Only the first attachment counts. An empty list matches neither branch, so nothing
        // changes.
        attachmentUploader.attachmentsView.observe(
            {
                val attachmentStatus = it.firstOrNull()
                // While the image is still uploading, or has not uploaded, the loaded icon is
                // dropped.
                if (attachmentStatus?.run { status != AttachmentStatus.UPLOADED } == true) {
                    icon = null
                } else if (attachmentStatus?.run { status == AttachmentStatus.UPLOADED } == true && attachmentStatus.resolvedAttachment is ImageAttachment) {
                    // For example, once the upload reaches UPLOADED and resolves to an
                    // ImageAttachment, its id is stored here. The screen then redraws with that
                    // image circle-cropped in place of the chat icon.
                    uploadedImageUrl = attachmentStatus.resolvedAttachment.id
                    registerViewModel(
                        EditChannelInfoContract.ViewModel.ShowContent(initialName ?: "", descriptionText) {
                            showSinglePicture()
                            imageLoader.loadImage(
                                lifetime = lifetime,
                                type = ImageType.CustomImage(
                                    view = picture,
                                    variantId = uploadedImageUrl!!,
                                    circleCrop = true
                                )
                            )
                        }
                    )
                    // uploadedImageUrl is now non-null, so save becomes enabled.
                    updateSaveEnabled()
                }
            },
            lifetime
        )
    }

    /**
     * The uploader is disconnected before the base unsubscribe runs, both on a background thread.
     */
    override fun unsubscribe(callback: () -> Unit) {
        runInBackground {
            attachmentUploader.disconnect2()
            super.unsubscribe(callback)
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: EditChannelInfoContract.Action
    ) {
        handleAction(session, action)
    }

    private suspend fun handleAction(session: UserSession, action: EditChannelInfoContract.Action) {
        when (action) {
            is EditChannelInfoContract.Action.SaveUpdatedInfo -> {
                // Loading is shown and save disabled before any network call, so repeated taps
                // cannot start a second save.
                registerViewModel(EditChannelInfoContract.ViewModel.ShowLoading)
                registerViewModel(EditChannelInfoContract.ViewModel.DisableSave)

                val workspace = session.workspace

                // Holds the last failure only. A failed step does not stop the later steps from
                // running.
                var exception: Exception? = null

                pendingName?.let { name ->
                    try {
                        // the new name must pass validation and the server-side check before renaming
                        val nameError = M2.validateName(name) ?: M2Ex(workspace.client.apiService.asM2()).run {
                            // The server availability check runs only when local validation
                            // returns no error.
                            if (!isChannelNameAvailable(name)) {
                                activity.getString(R.string.new_channel_name_taken, name)
                            } else {
                                null
                            }
                        }
                        if (nameError != null) {
                            registerViewModel(ViewModel.SavingError(nameError))
                            registerViewModel(ViewModel.EnableSave)
                            // Returning here skips the description and icon updates. Re-enabling
                            // save lets the user correct the name and retry.
                            return
                        }

                        M2Ex(workspace.client.apiService.asM2()).renameChannel(ChannelIdentifier.Id(channelId), name)
                        // Clearing this means a retry after a later failure does not send the
                        // rename again.
                        pendingName = null
                    } catch (e: Exception) {
                        exception = e
                    }
                }

                pendingDescription?.let { description ->
                    try {
                        M2Ex(workspace.client.apiService.asM2()).updateChannelDescription(ChannelIdentifier.Id(channelId), description)
                        pendingDescription = null
                    } catch (e: Exception) {
                        exception = e
                    }
                }

                uploadedImageUrl?.let { imageUrl ->
                    try {
                        M2Ex(workspace.client.apiService.asM2()).updateChannelIcon(ChannelIdentifier.Id(channelId), imageUrl)
                        uploadedImageUrl = null
                    } catch (e: Exception) {
                        exception = e
                    }
                }

                // Example: if the rename succeeds but the icon update throws, pendingName is null
                // and uploadedImageUrl is kept. The error is shown and save re-enabled, so the
                // next save sends only the icon.
                val viewModel = exception?.run {
                    registerViewModel(
                        ViewModel.SavingError(
                            activity.getString(R.string.edit_channel_info_update_error)
                        )
                    )
                    ViewModel.EnableSave
                } ?: ViewModel.InfoUpdated(activity.getString(R.string.edit_channel_info_updated))

                // On success this is InfoUpdated; otherwise it is EnableSave, registered after the
                // SavingError.
                registerViewModel(viewModel)
            }

            is EditChannelInfoContract.Action.UpdateName -> {
                // A name equal to the one loaded (always null for a private conversation) clears
                // any earlier pending rename.
                pendingName = if (initialName == action.value) null else action.value
                // Re-evaluated after every edit, so reverting an edit disables save again.
                updateSaveEnabled()
            }

            is EditChannelInfoContract.Action.UpdateDescription -> {
                // The check compares against the parsed description's plain text, not the original
                // markdown; a description equal to it clears any earlier pending one.
                pendingDescription = if (descriptionText.toString() == action.value) null else action.value
                updateSaveEnabled()
            }
            is EditChannelInfoContract.Action.UpdateIcon -> {
                // Save is not enabled yet; the uploader observer does that once the image
                // resolves.
                registerViewModel(ViewModel.UploadingIcon)
                // clean any old attachment
                icon = null
                // Reset drops earlier attachments so that firstOrNull in the observer refers to
                // this image.
                attachmentUploader.reset()
                attachmentUploader.addAttachments(
                    listOf(
                        UploadingAttachment(
                            type = UploadingAttachmentType.IMAGE,
                            uri = action.uri,
                            displayName = "icon"
                        )
                    ), upload = true
                )
            }
        }
    }

    /**
     * Save stays disabled only when nothing would change. For example, with initialName "general",
     * pendingName "team", no pending description and no upload, the first clause is false and save
     * is enabled.
     */
    private fun updateSaveEnabled() {
        // The equality checks repeat the filtering done in the Update actions, so a pending value
        // equal to its baseline never enables save.
        val isSaveDisabled = (pendingName == null || initialName == pendingName) &&
                (pendingDescription == null || descriptionText.toString() == pendingDescription) &&
                uploadedImageUrl == null
        val viewModel = if (isSaveDisabled) {
            EditChannelInfoContract.ViewModel.DisableSave
        } else {
            EditChannelInfoContract.ViewModel.EnableSave
        }
        registerViewModel(viewModel)
    }
}
