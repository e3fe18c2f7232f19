/*
 * Reacts to each new channel item model by rebuilding a message's custom content in a coroutine
 * and publishing it to a mutable property. An instance is a plain function from ChannelItemModel
 * to Unit, so it fits anywhere such a callback is accepted. Each call launches its own coroutine
 * with the stored lifetime and coroutine context. The property is written only after the build
 * returns.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.AbsencePermissionVmFactory
import circlet.android.domain.chats.AndroidCodeDiscussionCaches
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.android.ui.chat.utils.MessageUtils
import circlet.android.ui.common.navigation.Navigation
import circlet.m2.channel.ChannelItemModel
import circlet.platform.client.KCircletClient
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty

/**
 * absencePermissionVmFactory and caches are nullable here and are passed to the builder unchanged.
 */
class ProjectedMessageSourceListener(
    private val lifetime: Lifetime,
    private val coroutineContext: CoroutineContext,
    private val contentProperty: MutableProperty<ChatContract.MessageCustomContent?>,
    private val messageVm: AM2MessageVm,
    private val oContext: Context,
    private val navigation: Navigation,
    private val messageUtils: MessageUtils,
    private val absencePermissionVmFactory: AbsencePermissionVmFactory?,
    private val actionsListener: FatChatMessageActionsListener,
    private val userSession: UserSession,
    private val client: KCircletClient,
    private val caches: AndroidCodeDiscussionCaches?

) : (ChannelItemModel) -> Unit {

    /**
     * Returns at once, and the content reaches contentProperty later. Calls in quick succession
     * each start a separate build, so whichever finishes last sets the final value.
     */
    override fun invoke(model: ChannelItemModel) {
        // Captured here so the launched block uses this context, not the scope's own one
        val context = coroutineContext
        launchWithLifetime(lifetime, context) {
            // The same lifetime and captured context are handed on to the builder, together with
            // the model received by this call.
            val customContent = ChatFormatter.buildCustomContent(
                messageVm,
                lifetime, context,
                model,
                oContext,
                navigation,
                messageUtils,
                absencePermissionVmFactory,
                actionsListener,
                userSession,
                client,
                caches
            )
            // Writing the property is the only output of the coroutine. The property's type also
            // admits null.
            contentProperty.value = customContent
        }
    }
}
