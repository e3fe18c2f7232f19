/*
 * Acts as an FTSQueryEntityFilter over chat contacts and holds an optional contact reference.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ChannelFilter(val contact: Ref<ChatContactRecord>?) : FTSQueryEntityFilter<ChatContactRecord>
