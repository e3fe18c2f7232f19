/*
 * Identifies an emoji target: a message in a channel, or an article thread.
 */
package circlet.android.domain.chats

sealed class EmojiChannelId {
    data class RegularChannel(val messageId: String, val channelId: String) : EmojiChannelId()
    data class BlogArticleThread(val article: String) : EmojiChannelId()
}
