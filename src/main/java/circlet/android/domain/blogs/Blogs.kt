/*
 * Looks up an article by id or alias and wraps it in an ArticleViewModel tied to the caller's
 * lifetime. It logs a warning and returns null when neither key is given or nothing is found.
 */
package circlet.android.domain.blogs

import circlet.blogs.api.impl.toBlogs
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging

class Blogs(val client: KCircletClient) {

    suspend fun getArticle(lifetime: LifetimeSource, id: BlogId): ArticleViewModel? {
        val result = when {
            id.id != null -> client.api.toBlogs().article(id.id)
            // an alias that is not found by alias is tried as an article id
            id.alias != null -> client.api.toBlogs().articleByAlias(id.alias) ?: client.api.toBlogs().article(id.alias)
            else -> {
                logger.warn("Alias or id must be provided to retrieve article")
                return null
            }
        }

        // The warning prints the whole BlogId through its data class toString, so both id and
        // alias appear.
        return result?.let { ArticleViewModel(it, client, lifetime) } ?: run {
            logger.warn("blogService.articleByAlias()/article() returned null for $id")
            null
        }
    }

    companion object : KLogging()
}
