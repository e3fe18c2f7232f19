/*
 * Bundles every input needed to build one chat message's view model, so the build can later be run
 * as a single suspend call. The call forwards the stored values to
 * ChatFormatter.buildMessageViewModel. Navigation and the actions listener are taken from
 * messageUtils rather than held as separate fields.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.MessageUtils
import circlet.platform.client.KCircletClient
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Source

/**
 * Each constructor value is only stored and handed to the formatter as is. The class keeps no
 * other state, so every invocation passes the same arguments.
 */
class GetMessageViewModelBlock(
    private val messageVm: AM2MessageVm,
    private val context: Context,
    private val property: MutableProperty<CharSequence?>,
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val messageUtils: MessageUtils,
    private val absencePermissionVmFactory: AbsencePermissionVmFactory,
    private val userSession: UserSession,
    private val client: KCircletClient,
    private val discussionCaches: AndroidCodeDiscussionCaches,
    private val source: Source<List<ChatContract.SavedMessageTag>>
) {

    /**
     * As an operator invoke, an instance is called like a function (block()) from a coroutine, and
     * it returns whatever buildMessageViewModel returns.
     */
    suspend operator fun invoke() = ChatFormatter.buildMessageViewModel(
        messageVm,
        context,
        property,
        lifetime,
        coroutineContext,
        messageUtils.navigation,
        messageUtils,
        absencePermissionVmFactory,
        messageUtils.actionsListener,
        userSession,
        client,
        discussionCaches,
        source
    )
}
