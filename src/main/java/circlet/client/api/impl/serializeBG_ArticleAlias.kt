/*
 * Writes an article alias as its alias string plus a created timestamp. The timestamp is nested as
 * an object filled by serializeKDateTime with the shared registry.
 */
package circlet.client.api.impl

import circlet.client.api.BG_ArticleAlias
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_BG_ArticleAlias reads.
fun serializeBG_ArticleAlias(value: BG_ArticleAlias, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("alias", value.alias)
    context.putObject("created") { serializeKDateTime(value.created, this, registry) }
}
