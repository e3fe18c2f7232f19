package circlet.client.api.impl

import circlet.client.api.ArticleChannelType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ArticleChannelType has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeArticleChannelType(value: ArticleChannelType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
