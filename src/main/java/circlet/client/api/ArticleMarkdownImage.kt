/*
 * Describes one markdown image of an article by its URL and alt text.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleMarkdownImage(val url: String, val altText: String)
