/*
 * Writes an ArticleMarkdownImage as two required strings, url then altText, with no nesting and no
 * optional fields.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleMarkdownImage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeArticleMarkdownImage(value: ArticleMarkdownImage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("url", value.url)
    context.putString("altText", value.altText)
}
