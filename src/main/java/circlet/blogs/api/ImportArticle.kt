/*
 * Input for importing one article. Title, content, authorId and created are required; tags,
 * attachments, summary and coverImage are optional.
 */
package circlet.blogs.api

import circlet.platform.api.KDateTime

class ImportArticle(
        val title: String,
        val content: String,
        val authorId: String,
        val created: KDateTime,
        val tags: List<String>?,
        val attachments: List<String>?,
        val summary: String?,
        val coverImage: String?
)
