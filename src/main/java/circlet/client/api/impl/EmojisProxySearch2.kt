package circlet.client.api.impl

import runtime.batch.BatchInfo

/**
 * Runs search2Result inside decorator.call, the same wrapper the other proxy calls use.
 */
public suspend fun EmojisProxy.search2(batchInfo: BatchInfo?, query: String, version: String?): circlet.client.api.EmojiInfo {
    return decorator.call({ search2Result(batchInfo, query, version) })
}
