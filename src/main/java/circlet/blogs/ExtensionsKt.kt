/*
 * Resolves the article channel record for a channel reference, fetching it if needed; type erasure
 * means the generic cast is not checked.
 */
@file:JvmName("ExtensionsKt")

package circlet.blogs

import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtRef

@Suppress("UNCHECKED_CAST")
suspend fun resolveArticleChannel(channel: Ref<*>): ArticleChannelRecord? =
    (channel as Ref<ArticleRecord>).toExtRef(ArticleChannelRecord::class).resolveOrFetch()
