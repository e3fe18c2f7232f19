/*
 * Serializable singleton ReactionsGroup for chat messages that adds no members.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ChatMessageReactions : ReactionsGroup {
}
