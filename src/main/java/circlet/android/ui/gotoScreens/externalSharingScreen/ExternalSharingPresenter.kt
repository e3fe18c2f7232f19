/*
 * Reads the content URIs in a share intent when the presenter is built. Once the user picks a chat
 * on the goto screen, it queues them on that channel's attachment uploader. It also stores the
 * caption in a text attacher cached per channel in ChatPersistence, then asks the view to open
 * that chat. Contact, avatar and chat-contact quick-access clicks all lead to
 * openChatWithAttachments. If there are neither attachments nor a caption, an error view model is
 * registered instead. When more than one workspace is signed in, the organization is loaded in the
 * background to show a switcher.
 */
package circlet.android.ui.gotoScreens.externalSharingScreen

import runtime.reactive.MutableProperty
import circlet.android.ui.common.navigation.Navigation
import circlet.android.app.workspace.ActiveWorkspaceAccess
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.runtime.ChatPersistence
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.utils.attachments.UploadingAttachment
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.attachments.getContentTypeOf
import circlet.android.runtime.utils.attachments.getDisplayName
import circlet.android.ui.chat.attachments.ExternalTextAttacher
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.android.ui.gotoScreens.base.BaseGotoPresenter
import circlet.client.api.ChannelLocation
import circlet.client.api.ChatsLocation
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.QuickAccessIcon
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

class ExternalSharingPresenter(
    view: BaseGotoContract.View,
    navigateToFn: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val activity: FragmentActivity,
    fileAttachmentsInIntent: Intent, // Intent with Intent.EXTRA_STREAM to be uploaded as attachments
    private val caption: String?
) :
    BaseGotoPresenter(view, navigateToFn, activity) {

    /**
     * Built once during construction, so the intent is parsed before any click, and the same list
     * is reused for whichever target is chosen.
     */
    private val attachments: ArrayList<UploadingAttachment> = attachmentsFromIntent(fileAttachmentsInIntent)

    /**
     * Constant true, so isQuickAccessAvailable always reports quick access as available.
     */
    private val ready = true

    /**
     * ACTION_SEND gives at most one attachment from EXTRA_STREAM, and ACTION_SEND_MULTIPLE gives
     * one per Uri in the list. Any other action, a missing extra or a non-Uri value yields an
     * empty list rather than an error.
     */
    private fun attachmentsFromIntent(fileAttachmentsInIntent: Intent): ArrayList<UploadingAttachment> {
        if (ExternalSharingUtils.logger.isInfoEnabled) ExternalSharingUtils.logger.info(
            "tryExtractAttachedFiles. intentAction ${fileAttachmentsInIntent.action}. intentType ${fileAttachmentsInIntent.type}"
        )
        val uploadingAttachments = ArrayList<UploadingAttachment>()
        val attachmentList = when (fileAttachmentsInIntent.action) {
            Intent.ACTION_SEND -> {
                (fileAttachmentsInIntent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
                    val contentType = getContentTypeOf(activity, it)
                    // Only a content type whose major part is "image" uploads as an image; a null
                    // content type or any other type becomes a plain file.
                    val attachmentType =
                        if (contentType?.contentType == "image") UploadingAttachmentType.IMAGE else UploadingAttachmentType.FILE
                    if (ExternalSharingUtils.logger.isInfoEnabled) ExternalSharingUtils.logger.info("attachmentType $attachmentType")
                    listOf(UploadingAttachment(attachmentType, it, getDisplayName(activity.contentResolver, it)))
                } ?: emptyList<UploadingAttachment>()
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                fileAttachmentsInIntent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)
                    ?.mapNotNull {
                        if (it is Uri) {
                            val contentType = getContentTypeOf(activity, it)
                            val attachmentType =
                                if (contentType?.contentType == "image") UploadingAttachmentType.IMAGE else UploadingAttachmentType.FILE
                            if (ExternalSharingUtils.logger.isInfoEnabled) ExternalSharingUtils.logger.info("attachmentType $attachmentType")
                            UploadingAttachment(
                                attachmentType,
                                it,
                                getDisplayName(activity.contentResolver, it)
                            )
                        } else
                            null
                    } ?: emptyList()
            }
            else -> {
                if (ExternalSharingUtils.logger.isWarnEnabled) ExternalSharingUtils.logger.warn("unknown intentAction ${fileAttachmentsInIntent.action}")
                emptyList()
            }
        }
        // Copied into a fresh ArrayList to match the field's declared type.
        uploadingAttachments.addAll(attachmentList)
        return uploadingAttachments
    }

    override fun isQuickAccessAvailable() = ready

    override fun onContactClicked(contactKey: String) {
        openChatWithAttachments(contactKey)
    }

    override fun onContactAvatarClicked(memberProfile: TD_MemberProfile) {
        // The location built from the member's username is used as the target channel key.
        val location = ChatsLocation("").appendPath("user/${memberProfile.username}")
        openChatWithAttachments(location)
    }

    override fun onQuickAccessIconClicked(quickAccessIcon: QuickAccessIcon) {
        // Other quick-access icon kinds are ignored, so nothing opens for them.
        if (quickAccessIcon is QuickAccessIcon.ChatContact)
            openChatWithAttachments(quickAccessIcon.contact.key)
    }

    fun openChatWithAttachments(targetChannel: String) {
        // Only null blocks sending, so a caption alone, even an empty one, is enough to proceed
        // without files.
        if (attachments.isEmpty() && caption == null) {
            registerViewModel(
                BaseGotoContract.ViewModel.ShowErrorAndNavigateUp(
                    // "no attachments found" error message
                    activity.getString(2131952310)
                )
            )
        } else {
            val uploader = ChatPersistence.getAttachmentUploader(activity, targetChannel)
            // Attachments are queued on this channel's uploader before the chat screen is
            // requested, so they are already pending when it opens.
            uploader.addAttachments(attachments, true)
            // An attacher already cached for this channel is reused; a new ExternalTextAttacher is
            // created and cached only when none exists.
            var attacher = ChatPersistence.attacherCache.get(targetChannel)
            if (attacher == null) {
                attacher = ExternalTextAttacher()
                ChatPersistence.attacherCache.put(targetChannel, attacher)
            }
            // Assigned even when null, overwriting any text a reused attacher held from earlier.
            attacher.text = caption
            registerViewModel(
                BaseGotoContract.ViewModel.OpenChatScreen(id = targetChannel)
            )
        }
    }

    override fun onWorkspacesChanged(lifetime: Lifetime, userSession: UserSession, workspaces: List<WorkspaceInfo>) {
        // The switcher appears only when more than one workspace is signed in; loading the
        // organization runs off the main thread and stops with the lifetime.
        if (workspaces.count { it.loggedWorkspaceInfo != null } > 1) {
            lifetime.launch(backgroundContext) {
                // If the organization cannot be loaded, no switcher is registered.
                val organization = userSession.workspace.org.loadOrganization() ?: return@launch

                registerViewModel(
                    BaseGotoContract.ViewModel.OrganizationSwitcher(
                        lifetime,
                        organization.name,
                        organization.logoId,
                        userSession.imageLoader
                    )
                )
            }
        }
    }

}
