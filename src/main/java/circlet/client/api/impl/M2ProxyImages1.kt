package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import runtime.batch.BatchInfo

internal suspend fun M2Proxy.images(): Any? {
    val channel: ChannelIdentifier? = null
    val batchInfo: BatchInfo? = null
    return listChannelPosts(channel, batchInfo)
}
