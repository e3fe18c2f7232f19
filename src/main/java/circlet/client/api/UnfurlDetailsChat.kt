/*
 * Serializable inline unfurl details naming a chat channel and a title.
 */
package circlet.client.api

import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsChat(val channel: String, val title: String) : InlineUnfurlDetails
