/*
 * Supplies the unfurl list for a message. The unfurls fixed at construction come first, followed
 * by ones created from the given channel item.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.chat.utils.MessageUtils
import circlet.android.ui.common.navigation.Navigation
import circlet.m2.channel.ChannelItemModel
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

internal class UnfurlAttachesProvider(
    private val lifetime: Lifetime,
    private val ctx: CoroutineContext,
    private val session: UserSession,
    private val context: Context,
    private val utils: MessageUtils,
    private val navigation: Navigation,
    private val unfurl: List<UnfurlInMessage>
) : Function2<Lifetimed, ChannelItemModel, List<UnfurlInMessage>> {

    override fun invoke(lt: Lifetimed, it: ChannelItemModel): List<UnfurlInMessage> {
        // New unfurls are created on every call, using the constructor's lifetime, coroutine
        // context and the session's workspace client. Nothing is cached between calls, and the
        // Lifetimed argument is unused.
        return unfurl + it.createUnfurlMessages(
            lifetime,
            ctx,
            session.workspace.client,
            context,
            utils,
            navigation,
            session
        )
    }
}
