/*
 * A closed set of items that can carry reactions, usable as an HTTP URL parameter: either a
 * message within a channel, or an article.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
sealed class ReactionItemIdentifier {
    @HttpApiUrlParam.Var
    data class ChatMessageReaction(val channel: ChannelIdentifier, val message: ChatMessageIdentifier) : ReactionItemIdentifier()

    @HttpApiUrlParam.Var
    data class ArticleReaction(val article: String) : ReactionItemIdentifier()
}
