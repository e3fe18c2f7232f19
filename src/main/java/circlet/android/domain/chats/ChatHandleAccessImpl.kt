/*
 * Builds a ChatHandle for a chat contact and reports the result through an observable fetch state.
 * A coroutine launched in the given context runs a wrapped fetch. The fetch first marks the state
 * as in progress, then looks up the contact, opens its channel view model and waits for that
 * channel to be ready. For thread contacts it also builds a thread preview before opening the
 * channel. The contact and channel are then wrapped into a handle. Errors set the state to Failed,
 * while cancellation is only logged and leaves the state in progress.
 */
package circlet.android.domain.chats

import circlet.android.runtime.utils.attachments.AttachmentUploads
import circlet.android.runtime.utils.logging.AppError
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChatVm
import circlet.m2.M2ChannelMode
import circlet.m2.channel.M2ChannelVm
import circlet.m2.threads.M2ThreadPreviewVm
import circlet.m2.threads.createThreadPreviewVm
import circlet.m2.threads.getOrCreateThreadChannelVm
import circlet.m2.threads.getThreadParentMessageRef
import circlet.platform.api.Ref
import circlet.todo.TodoListVm
import circlet.workspaces.Workspace
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import libraries.coroutines.extra.Lifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue

/**
 * Holds the lifetimes, workspace, view models and visibility callbacks that every fetched
 * ChatHandle is built from; viewLifetime bounds both the opened channel and the wait for it to
 * become ready.
 */
internal class ChatHandleAccessImpl(
    private val viewLifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val parentLifetime: Lifetime,
    private val workspace: Workspace,
    private val chatVm: ChatVm,
    private val todoListVm: TodoListVm,
    private val uploads: AttachmentUploads,
    private val onChatVisible: (String) -> Unit,
    private val onChatHidden: (String) -> Unit
) : ChatHandleAccess {

    /**
     * Starts as InProgress and is set to Fetched or Failed at the end of each fetch attempt, so
     * observers can show loading, content or an error.
     */
    override val fetchState = PropertyImpl<ChatHandleFetch>(ChatHandleFetch.InProgress)

    /**
     * Any exception from looking up the contact or opening the channel propagates out of here, and
     * tryFetch turns it into the fetch state.
     */
    private suspend fun fetch(key: String?, id: String?): ChatHandleFetch {
        val (selectedContact, selectedChannel) = rawVms(key, id)
        val handle = ChatHandle(
            viewLifetime, coroutineContext, selectedContact, selectedChannel,
            chatVm, uploads, onChatVisible, onChatHidden, workspace
        )
        return ChatHandleFetch.Fetched(handle)
    }

    private suspend fun tryFetch(action: suspend () -> ChatHandleFetch) {
        // Reset before each attempt so observers see loading again even if an earlier fetch
        // already finished.
        fetchState.value = ChatHandleFetch.InProgress
        try {
            fetchState.value = action.invoke()
        }
        catch (expected: CancellationException) {
            logger.info("tryFetch cancelled")
        }
        catch (ex: Throwable) {
            logger.error(AppError("Error while initializing channel for chat.", ex))
            fetchState.value = ChatHandleFetch.Failed(ex)
        }
    }

    /**
     * For a thread contact, the parent message is resolved and a thread preview is created first;
     * the preview's message list provider is then handed to the channel.
     */
    private suspend fun ChatContactRecord.channel(channelLifetime: Lifetime, channelMark: String?): M2ChannelVm {
        var threadPreviewVm: M2ThreadPreviewVm? = null
        val threadDetails = (details as? circlet.client.api.chat.ChatContactDetails.Thread)
        if (threadDetails != null) {
            val client = workspace.client
            val parent = getThreadParentMessageRef(threadDetails, client)
            val ws = workspace.statusProperty.value
            // Reference to the current member profile, built from the workspace status id and
            // arena id.
            val wsRef = Ref<TD_MemberProfile>(ws.id, ws.arenaId, client.arenaManager)
            val channelVm = getOrCreateThreadChannelVm(
                threadDetails, parent, channelLifetime, workspace.chat.channels, wsRef, workspace
            )
            threadPreviewVm = createThreadPreviewVm(parent, channelVm.contact.value, channelLifetime,
                workspace.client, wsRef, true)
                ?: error("Cannot create thread preview VM")
        }

        // Suspends until the channel's ready flag is true within viewLifetime, so the caller only
        // ever gets a loaded channel.
        return chatVm.channels.channel(
            channelLifetime, this, M2ChannelMode.Messenger(15, 30),
            channelMark, threadPreviewVm?.createMessageListProvider(workspace.featureFlags)
        )
            .apply { ready.awaitTrue(viewLifetime) }
    }

    /**
     * Fetches all vm data necessary to show channel,
     * needs to be wrapped inside try block, otherwise [CancellationException] might result in wrong [fetchState] state.
     */
    private suspend fun rawVms(key: String?, id: String?): Pair<ChatContactRecord, M2ChannelVm> {
        logger.debug { "fetch rawVms" }
        val contacts = chatVm.selectedContact

        // Lookup is by key only; a null key finds no contact.
        val selectedContact = key?.let { contacts.findContactByKey(it, null) }
            ?: throw Throwable("No contact with id/key '$key'.")

        // The id argument is passed through as the channel mark when the channel is opened.
        val selectedChannel = selectedContact.channel(viewLifetime, id)

        logger.debug { "fetch rawVms done" }
        return selectedContact to selectedChannel
    }

    private suspend fun getRawChannel(): M2ChannelVm {
        val (_, selectedChannel) = rawVms(key = null, id = null)
        return selectedChannel
    }

    fun startHandleFetch(id: String?, key: String?) {
        // Each call launches an independent coroutine, so overlapping calls all write fetchState
        // and the last one to finish sets the final value.
        CoroutineScope(coroutineContext).launch {
            tryFetch { fetch(id, key) }
        }
    }
}
