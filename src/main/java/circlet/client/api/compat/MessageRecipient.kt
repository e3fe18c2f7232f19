/*
 * Models four kinds of message target in a deprecated, serializable sealed class: a chat channel,
 * an issue, a member profile or a code review.
 */
package circlet.client.api.compat

import circlet.client.api.ChatChannel
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@Deprecated("Among messages only the M2CompatChannelType is retained")
@ApiSerializable
@HttpApiUrlParam
sealed class MessageRecipient {
    /**
     * Each subclass is marked HttpApiUrlParam.Var and holds one value naming its target. None is a
     * data class, so two instances compare equal only if they are the same object.
     */
    @HttpApiUrlParam.Var
    class Channel(val channel: ChatChannel) : MessageRecipient()

    @HttpApiUrlParam.Var
    class Issue(val issueId: String) : MessageRecipient()

    @HttpApiUrlParam.Var
    class Member(val member: ProfileIdentifier) : MessageRecipient()

    @HttpApiUrlParam.Var
    class CodeReview(val reviewId: String) : MessageRecipient()
}
