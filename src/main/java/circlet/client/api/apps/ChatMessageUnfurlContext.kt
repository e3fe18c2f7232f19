/*
 * Serializable unfurl context naming a channel and one message in it, documented in the HTTP API.
 */
package circlet.client.api.apps

import circlet.client.api.ChatMessageIdentifier
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@HttpApiDoc
@ApiSerializable
data class ChatMessageUnfurlContext(
    val channel: String,
    val messageId: ChatMessageIdentifier
) : ApplicationUnfurlContext
