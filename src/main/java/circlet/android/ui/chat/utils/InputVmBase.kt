/*
 * Drives a chat message input. The current input mode (new message, quoting or editing) lives in a
 * reactive property. For each mode it builds mention and attachment sub-models whose observers are
 * bound to that mode's lifetime. A debounced merge of text, attachment and feature-flag sources
 * recomputes the action button and the over-limit character count. Event methods act on the
 * sub-models stored for the latest mode. Sending resolves mentions, passes the result to the
 * subclass's sendToServer, then resets to a fresh new-message mode on the shared draft.
 */
package circlet.android.ui.chat.utils

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import circlet.android.domain.chats.ChatHandle
import circlet.android.runtime.ChatPersistence
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.toAndroidUiSource
import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.UploadingAttachment
import circlet.android.runtime.utils.attachments.UploadingAttachmentType
import circlet.android.runtime.utils.attachments.getDisplayName
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.ChatContract.InputMode
import circlet.android.ui.chat.attachments.ExternalTextAttacher
import circlet.android.ui.chat.messageRender.common.ChatMessagesTextRender
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationMenu
import circlet.android.ui.common.navigation.internal.openMenu
import circlet.android.ui.scheduledMessages.formatScheduledDate
import circlet.android.ui.scheduledMessages.maxDelayMillis
import circlet.android.ui.scheduledMessages.minDelayMillis
import circlet.client.api.Attachment
import circlet.client.api.EntityMention
import circlet.common.permissions.AppFeatureFlag
import circlet.completion.completedMentionsCacheFor
import circlet.m2.channel.MessageDraft
import circlet.m2.message.PostponedMessageVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.epochMilliseconds
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import kotlin.math.max
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Source
import runtime.reactive.debounce
import runtime.reactive.forEachLifetime
import runtime.reactive.merge
import runtime.reactive.property.flatMap

/**
 * Subclasses implement only sendToServer; mode switching, draft handling and button state all live
 * here. showWarning receives user-facing text when a reschedule is rejected.
 */
internal abstract class InputVmBase(
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val workspace: Workspace,
    private val activity: Activity,
    private val fragment: Fragment,
    private val navigation: Navigation,
    private val initParams: InitParams,
    private val showWarning: (String) -> Unit,
) {
    /**
     * The draft property here is passed to every default new-message mode created in this class,
     * so resetting the input keeps working on the same draft.
     */
    internal data class InitParams(
        val attachmentUploaderKey: String,
        val draft: MutableProperty<MessageDraft?>,
        val textRender: ChatMessagesTextRender,
        val imageLoader: ImageLoader,
        val attachmentUploads: AttachmentUploads,
        val chatHandle: ChatHandle,
    )

    /**
     * Both are overwritten each time a mode is processed in the init block, and stay null until
     * then; the event methods below read whichever pair was stored last.
     */
    private var chatMentionsVm: ChatMentionsVm? = null
    private var chatAttachmentsVm: ChatAttachmentsVm? = null

    /**
     * Supplies the lifetime for the default mode created at construction and for each mode created
     * in resetInput.
     */
    private val inputLifetimes = SequentialLifetimes(lifetime)

    /**
     * The run block clears the draft flag before the first mode is built, so the starting mode
     * already sees the cleaned draft.
     */
    private val _inputMode: PropertyImpl<InputMode> = run {
        val inputLifetime = inputLifetimes.next()
        PropertyImpl<InputMode>(
            InputMode.NewMessage.Default(
                inputLifetime,
                activity,
                draft = initParams.run {
                    // A restored draft must not keep its locally-created flag
                    val draftValue = draft.value
                    if (draftValue?.locallyCreated == true) this.draft.value = this.draft.value?.copy(locallyCreated = false)
                    this.draft
                },
            )
        )
    }

    /**
     * Mirrors the workspace Stickers feature flag; when true, an input with no text and no
     * attachments shows STICKER instead of SEND_DISABLED.
     */
    val stickersEnabled = PropertyImpl(false)
    private val _actionButton = PropertyImpl(ChatContract.ActionButton.SEND_DISABLED)
    /**
     * Characters beyond the 8192 limit, or null while the text fits.
     */
    private val _overLimitCount = PropertyImpl<Int?>(null)

    private val _mentionSuggestions = PropertyImpl(ChatContract.ViewModel.MentionSuggestionList(emptyList()))
    private val _suggestionUsers = PropertyImpl(emptyList<AttachmentWithStatusAndData>())
    private val _changeInputMode = PropertyImpl<ChatContract.ViewModel.ChangeInputMode>(ChatContract.ViewModel.ChangeInputMode.Default)

    val actionButton: PropertyImpl<ChatContract.ActionButton> = _actionButton
    val overLimitCount: PropertyImpl<Int?> = _overLimitCount

    /**
     * Switches to the input property of whichever mode is current, so readers always see the
     * active mode's text.
     */
    val inputText: Property<ChatContract.ViewModel.InputText> = lifetime.flatMap(_inputMode) { it.input }
    val mentionSuggestions: PropertyImpl<ChatContract.ViewModel.MentionSuggestionList> = _mentionSuggestions
    val suggestionUsers: PropertyImpl<List<AttachmentWithStatusAndData>> = _suggestionUsers
    val changeInputMode: PropertyImpl<ChatContract.ViewModel.ChangeInputMode> = _changeInputMode
    val inputMode: Property<InputMode> = _inputMode

    init {
        // Add support for external text attachment
        val attacher = ChatPersistence.attacherCache[initParams.attachmentUploaderKey]
            ?: ExternalTextAttacher().also {
                // Cached under the uploader key, so later view models with the same key reuse this
                // attacher and any text it holds.
                ChatPersistence.attacherCache.put(initParams.attachmentUploaderKey, it)
            }

        attacher.text?.also { text ->
            val draftValue = initParams.draft.value
            // Text passed in from outside replaces the draft's text but keeps its attachments and
            // mentions; without a draft, mentions are looked up for the new text. The input field
            // does not hold this text yet, so the draft is not marked locally created (the field
            // skips locally created drafts, which it already shows).
            initParams.draft.value = draftValue?.copy(text, draftValue.attachments, draftValue.mentions, true, locallyCreated = false) ?: MessageDraft(
                clientText = text,
                attachments = emptyList(),
                mentions = workspace.completedMentionsCacheFor(text),
                locallyCreated = false
            )
            // Cleared so the external text is applied only once; a later view model with the same
            // key would otherwise overwrite the draft again.
            attacher.text = null
        }

        workspace.featureFlags.enabledFlags.observe({ featureFlags ->
            stickersEnabled.value = featureFlags.contains(AppFeatureFlag.Stickers.name)
        }, lifetime = lifetime)

        // A single uploader per key, shared by the attachments model of every mode below.
        val attachmentUploader = ChatPersistence.getAttachmentUploader(activity, initParams.attachmentUploaderKey)

        // Runs for each mode set on _inputMode; the observers registered here are bound to
        // inpLifetime rather than the view model's lifetime.
        _inputMode.forEachLifetime(lifetime) { inpLifetime, inputMode ->
            val chatMentionsVm = ChatMentionsVm(
                mode = inputMode,
                workspace = workspace,
                lifetime = inpLifetime,
                chatHandle = initParams.chatHandle,
                imageLoader = initParams.imageLoader,
                userOnlinePresenceCache = workspace.onlinePresence
            ).also {
                // Published to the screen through _mentionSuggestions, replacing the previous
                // mode's list.
                it.suggestions.observe({ entry ->
                    _mentionSuggestions.value = entry
                }, lifetime = inpLifetime)
                this.chatMentionsVm = it
            }

            val chatAttachmentsVm = ChatAttachmentsVm(
                mode = inputMode,
                attachmentUploader = attachmentUploader,
                uploads = initParams.attachmentUploads,
            ).also {
                it.subscribe(inpLifetime, coroutineContext, initParams.imageLoader, workspace)

                // Any change to the mode, the text, the attachment states or the sticker flag
                // triggers one recompute. The 10 ms debounce on the background context folds
                // bursts, such as fast typing, into a single pass.
                listOf<Source<Any>>(
                    this@InputVmBase._inputMode as Source<Any>,
                    this@InputVmBase.inputText as Source<Any>,
                    it.attachmentsState,
                    it.hasAttachmentsState,
                    it.noAttachmentsState,
                    this@InputVmBase.stickersEnabled
                ).merge().debounce(10, backgroundContext)
                    .observe({ _ ->
                        val inputText = inputText.value.message
                        // Null or whitespace-only text counts as no text.
                        val hasInputText = inputText?.isBlank() == false
                        // The current mode, not the one this subscription was created for
                        val currentMode = _inputMode.value
                        val isEditing = currentMode is InputMode.Editing
                        val hasAttachments = it.hasAttachmentsState.value
                        val noAttachments = it.noAttachmentsState.value
                        val stickersEnabled = stickersEnabled.value
                        // Deletion is offered only while editing a message whose canDeleteAny is
                        // true.
                        val canDeleteMessage =
                            isEditing && currentMode.editedMessage.canDeleteAny
                        // Example: 8200 characters make isLongMessageInput true, the button
                        // SEND_DISABLED and the over-limit count 8.
                        val maxCount = 8192
                        val isLongMessageInput = inputText != null && inputText.length > maxCount

                        // The first matching branch wins. When noAttachmentsState is false,
                        // editing gives EDIT_DISABLED and anything else gives SEND_DISABLED,
                        // before any text check. Over-long text gives SEND_DISABLED even while
                        // editing, because it is checked before the editing branches. An edit with
                        // no text and no attachments gives DELETE only when deletion is allowed.
                        val actionButton = when {
                            !noAttachments && isEditing -> ChatContract.ActionButton.EDIT_DISABLED
                            !noAttachments || isLongMessageInput -> ChatContract.ActionButton.SEND_DISABLED
                            isEditing && !hasAttachments && !hasInputText && canDeleteMessage -> ChatContract.ActionButton.DELETE
                            isEditing -> ChatContract.ActionButton.EDIT
                            !hasAttachments && !hasInputText ->
                                if (stickersEnabled) ChatContract.ActionButton.STICKER
                                else ChatContract.ActionButton.SEND_DISABLED
                            else -> ChatContract.ActionButton.SEND_ACTIVE
                        }
                        _actionButton.value = actionButton

                        val inputTextCount = inputText?.length ?: 0
                        // Example: exactly 8192 characters give 0, published as null; an empty
                        // input also gives null.
                        val overLimitCount = max(0, inputTextCount - maxCount)
                        _overLimitCount.value = if (overLimitCount <= 0) null else overLimitCount
                    }, lifetime = inpLifetime)

                // Mirrors the attachments model's list into suggestionUsers for the screen.
                it.attachmentsState.observe({
                    _suggestionUsers.value = it
                }, lifetime = inpLifetime)
                this.chatAttachmentsVm = it
            }


            // Tells the screen which input header to show for the new mode; other mode kinds leave
            // the previous value in place.
            when (inputMode) {
                is InputMode.NewMessage.Default -> {
                    _changeInputMode.value = ChatContract.ViewModel.ChangeInputMode.Default
                }
                is InputMode.Editing -> {
                    // Renders the edited item as the quote shown above the input.
                    val quotedText = initParams.textRender.renderMessage(inputMode.channelItem)
                    val data =
                        if (inputMode.editedMessage is PostponedMessageVm) {
                            // The time label is its own property, so an accepted reschedule can
                            // update the shown text in place without rebuilding the editing state.
                            val time =
                                PropertyImpl(inputMode.scheduledTime.value!!.formatScheduledDate(activity, false))
                            ChatContract.ViewModel.ChangeInputMode.MessageEditing.ScheduledMessageData(
                                scheduledTimeText = time.toAndroidUiSource(),
                                onReschedule = {
                                    navigation.openMenu(
                                        NavigationMenu.RescheduleMessage(
                                            initiallyScheduledDateTime = inputMode.scheduledTime.value!!,
                                            onScheduleOptionSelected = {
                                                launch(lifetime, backgroundContext) {
                                                    // A new time is accepted only if it is at least
                                                    // minDelayMillis and at most maxDelayMillis from
                                                    // now. On acceptance, both the mode's scheduled time
                                                    // and the label change; otherwise only a warning is
                                                    // shown.
                                                    val currentTime = System.currentTimeMillis()
                                                    val rescheduledMillis = it.epochMilliseconds
                                                    if (rescheduledMillis < currentTime + minDelayMillis) {
                                                        // scheduled time is too early
                                                        showWarning(activity.getString(2131952824))
                                                    } else if (it.epochMilliseconds <= currentTime + maxDelayMillis) {
                                                        inputMode.scheduledTime.value = it
                                                        time.value = it.formatScheduledDate(activity, false)
                                                    } else {
                                                        // scheduled time is too late
                                                        showWarning(activity.getString(2131952825))
                                                    }
                                                }
                                            }
                                        ),
                                        fragment
                                    )
                                }
                            )
                        } else null
                    _changeInputMode.value =
                        ChatContract.ViewModel.ChangeInputMode.MessageEditing(inpLifetime, quotedText, data)
                }
                is InputMode.NewMessage.Quoting -> {
                    val quotedText = initParams.textRender.renderMessage(inputMode.quotedItem)
                    // Length of the quote prefix: author name and quoted text plus 4 extra characters
                    val prefixLength = inputMode.authorName.length +
                            inputMode.quotedItem.text.length + 4
                    _changeInputMode.value =
                        ChatContract.ViewModel.ChangeInputMode.MessageQuoting(quotedText, prefixLength)
                }
                else -> {}
            }
        }
    }

    // - Template methods
    abstract fun sendToServer(
        inputMode: InputMode,
        text: String,
        mentions: List<EntityMention>,
        attachments: List<Attachment>?,
        scheduledTime: KotlinXDateTime?
    )

    // - Events
    fun attachFile(uri: Uri, attachmentType: UploadingAttachmentType) {
        // Does nothing until an attachments model exists. Otherwise one file is added and its
        // upload starts at once, labelled with the display name the content resolver reports for
        // the URI.
        val oldAttachments = chatAttachmentsVm ?: return
        val uploader = oldAttachments.attachmentUploader

        val resolver = uploader.context.contentResolver
        uploader.addAttachments(
            newAttachments = mutableListOf<UploadingAttachment>().apply {
                add(
                    UploadingAttachment(
                        type = attachmentType,
                        uri = uri,
                        displayName = getDisplayName(resolver, uri)
                    )
                )
            },
            upload = true
        )
    }

    /**
     * Taking the next lifetime starts a new one for the fresh default mode, which reuses the same
     * draft property.
     */
    fun resetInput() {
        val inputLifetime = inputLifetimes.next()
        val newMode = InputMode.NewMessage.Default(inputLifetime, activity, draft = initParams.draft)
        // Clearing the flag lets the input field load the draft's text, since it skips drafts
        // marked locally created.
        newMode.draft.value = newMode.draft.value?.copy(locallyCreated = false)
        _inputMode.value = newMode
        // Set here directly so the header returns to default at once.
        _changeInputMode.value = ChatContract.ViewModel.ChangeInputMode.Default
    }

    /**
     * Uploads that are pending or failed are dropped from the uploader. Attachments already stored
     * on the server are removed from the mode's own list, matched by equality.
     */
    fun removeAttachment(attachment: AttachmentWithStatusAndData) {
        val vm = chatAttachmentsVm ?: return

        when (attachment) {
            is AttachmentWithStatusAndData.FailedToUpload -> {
                vm.attachmentUploader.removeAttachment(attachment.attachment)
            }
            is AttachmentWithStatusAndData.Uploading -> {
                vm.attachmentUploader.removeAttachment(attachment.attachment)
            }
            is AttachmentWithStatusAndData.StoredInServer -> {
                // The mode the attachments model was built with, which is the latest processed
                // one.
                val mode = vm.mode
                when (mode) {
                    is InputMode.Editing -> {
                        mode.attachments.value = mode.attachments.value.filterNot { it == attachment.attachment }
                    }
                    is InputMode.NewMessage -> {
                        // With no draft there is nothing to remove.
                        mode.draft.value?.let { draft ->
                            mode.draft.value = draft.copy(attachments = draft.attachments.filterNot { it == attachment.attachment })
                        }
                    }
                }
            }
        }
    }

    suspend fun sendMessage(scheduledTime: KotlinXDateTime?) {
        sendMessageInternal(scheduledTime)
    }

    private suspend fun sendMessageInternal(scheduledTime: KotlinXDateTime?) {
        val inputText = inputText.value.message
        // Text alone is enough. With blank text, sending goes on only if at least one attachment
        // has finished uploading.
        if (inputText.isNullOrBlank()) {
            // Nothing to send: no text and no uploaded attachments.
            val uploadedAttachments = chatAttachmentsVm?.uploadedState?.value

            if (uploadedAttachments.isNullOrEmpty()) return
        }

        val rawText = this.inputText.value.message?.toString() ?: ""
        // Emoji decoration gets 100 ms (10 * 10L); on timeout or a null result the raw text is
        // sent undecorated.
        val spannedText = withTimeoutOrNull(10 * 10L) { workspace.emojis.decorate(rawText) } ?: rawText
        // The mention cache comes from the mode: editing uses its own cache, a new message uses
        // its draft's mentions or an empty cache. resolveMentions returns the final text and the
        // mentions it contains.
        val (text, mentionList) = chatMentionsVm!!.mode
            .run {
                when (this) {
                    is InputMode.Editing -> mentionsCache
                    is InputMode.NewMessage -> draft.value?.mentions ?: workspace.completedMentionsCacheFor(null)
                    else -> workspace.completedMentionsCacheFor(null)
                }
            }
            .resolveMentions(spannedText)

        // The mode is read again after the suspension points above, so the mode current at send
        // time is passed on.
        val inputMode = _inputMode.value
        val attachments = chatAttachmentsVm?.uploadedState?.value
        // Only attachments already uploaded are sent; any still uploading are left out of this
        // call.
        sendToServer(inputMode, text, mentionList, attachments, scheduledTime)

        // Clean
        resetInput()
    }

    /**
     * With updateDraft false, only the mentions model receives the input and no draft or edit text
     * changes.
     */
    fun updateInput(newInput: ChatContract.InputData, updateDraft: Boolean) {
        val mode = _inputMode.value
        val message = newInput.text
        val isNewMessage = mode is InputMode.NewMessage
        // The new text is marked locally created so the input field does not reload what it
        // already shows. Without a draft, one is created with mentions looked up for the text.
        if (isNewMessage && updateDraft) {
            val draft = mode.draft
            val draftValue = draft.value
            draft.value = draftValue?.copy(
                message.toString(), draftValue.attachments, draftValue.mentions, true, locallyCreated = true
            ) ?: MessageDraft(
                clientText = message.toString(),
                attachments = emptyList(),
                mentions = workspace.completedMentionsCacheFor(message.toString()),
                locallyCreated = true
            )
        } else if (mode is InputMode.Editing && updateDraft) {
            // While editing, the text goes to the mode's mentionText instead of the shared draft.
            mode.mentionText.value = message.toString()
        }
        // Every input reaches the mentions model so its suggestions follow the cursor text.
        chatMentionsVm?.inputData?.value = newInput
    }

    /**
     * Applies the same draft-flag clearing as resetInput. Setting the property then triggers the
     * per-mode setup in the init block.
     */
    fun setInputMode(newInputMode: InputMode) {
        if (newInputMode is InputMode.NewMessage) {
            newInputMode.draft.value = newInputMode.draft.value?.copy(locallyCreated = false)
        }
        _inputMode.value = newInputMode
    }
}
