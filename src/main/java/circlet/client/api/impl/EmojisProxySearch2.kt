package circlet.client.api.impl

import runtime.batch.BatchInfo

/**
 * Runs search2Result inside decorator.decorate, the same wrapper the other proxy calls use.
 */
public suspend fun EmojisProxy.search2(batchInfo: BatchInfo?, query: String, version: String?): runtime.batch.Batch<circlet.client.api.CustomEmojiInfo> {
    return decorator.decorate({ search2Result(batchInfo, query, version) })
}
