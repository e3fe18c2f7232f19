/*
 * Builds the image list for a message. Images from the message view model's own message come
 * first, followed by images from the given channel item, and both are converted with the user
 * session.
 */
package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.toImageInMessages
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.messageRender.common.adapters.ImageInMessage
import circlet.m2.channel.ChannelItemModel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

internal class ImageAttachesProvider(
    private val lifetime: Lifetime,
    private val session: UserSession,
    private val messageVm: AM2MessageVm
) : Function2<Lifetimed, ChannelItemModel, List<ImageInMessage>> {

    override fun invoke(lt: Lifetimed, it: ChannelItemModel): List<ImageInMessage> {
        // Item images are tied to the provider's lifetime, while the message's images use the
        // message's lifetimeSource. The Lifetimed argument is ignored.
        val itemImages = it.toImageInMessages(lifetime, session)
        return messageVm.message.message.toImageInMessages(
            messageVm.message.lifetimeSource,
            session
        ) + itemImages
    }
}
