/*
 * Writes an article record. Dates go through serializeKDateTime and aliases through
 * serializeBG_ArticleAlias, both called directly. The author and editor references become fullId()
 * strings. editor and updated are written only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleRecord
import circlet.client.api.BG_ArticleAlias
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeArticleRecord(value: ArticleRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isPinned", value.isPinned)
    context.putString("title", value.title)
    context.putObject("created") { serializeKDateTime(value.created, this, registry) }
    context.putString("author", value.author.fullId())
    // Each alias becomes one nested object, in list order. An empty aliases list still writes an
    // empty array.
    context.putArray("aliases") { for (item in value.aliases) addObject { serializeBG_ArticleAlias(item, this, registry) } }
    val editor = value.editor
    if (editor != null) {
        context.putString("editor", editor.fullId())
    }
    val updated = value.updated
    if (updated != null) {
        context.putObject("updated") { serializeKDateTime(updated, this, registry) }
    }
    context.putString("arenaId", value.arenaId)
}
