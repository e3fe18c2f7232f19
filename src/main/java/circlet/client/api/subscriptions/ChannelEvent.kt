/*
 * Serializable webhook payload for channel changes, pairing event metadata and a channel reference
 * with optional KMod wrappers.
 */
package circlet.client.api.subscriptions

import circlet.client.api.KMetaMod
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * Archived and isPrivate are nullable plain booleans rather than KMod wrappers.
 */
@ApiSerializable
class ChannelEvent(
    val meta: KMetaMod,
    val channel: Ref<M2ChannelRecord>,
    val title: KMod<String>?,
    val topic: KMod<String>?,
    val description: KMod<String>?,
    val archived: Boolean?,
    val isPrivate: Boolean?,
) : WebhookEvent
