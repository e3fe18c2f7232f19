@file:JvmName("ExtensionsKt")

package circlet.blogs

import circlet.client.api.ArticleChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef

/**
 * Returns null when the channel cannot be resolved as an article channel record, even after
 * fetching.
 */
suspend fun resolveArticleChannel(channel: Ref<*>): ArticleChannelRecord? =
    channel.toExtRef(ArticleChannelRecord::class).resolveOrFetch()
