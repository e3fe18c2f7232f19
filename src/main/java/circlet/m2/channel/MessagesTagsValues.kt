/*
 * Maps an M2MessageList to its values, the channel item models that MessageTagsFactory passes to
 * MessageTagsVM.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

internal object MessagesTagsValues : (Lifetimed, M2MessageList) -> List<ChannelItemModel> {
    override fun invoke(lt: Lifetimed, list: M2MessageList): List<ChannelItemModel> = list.values
}
