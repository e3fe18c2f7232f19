/*
 * Writes an article details record. id, isPinned and arenaId are always present, and every other
 * field is optional. Each reference, whether single or in the teams and locations lists, is
 * written as its fullId() string.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleDetailsRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeArticleDetailsRecord(value: ArticleDetailsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isPinned", value.isPinned)
    val meeting = value.meeting
    if (meeting != null) {
        context.putString("meeting", meeting.fullId())
    }
    val teams = value.teams
    // A null list omits the key, while an empty list still writes an empty array, so readers can
    // tell the two apart.
    if (teams != null) {
        context.putArray("teams") { for (item in teams) addString(item.fullId()) }
    }
    val locations = value.locations
    if (locations != null) {
        context.putArray("locations") { for (item in locations) addString(item.fullId()) }
    }
    val externalInfo = value.externalInfo
    if (externalInfo != null) {
        context.putString("externalInfo", externalInfo.fullId())
    }
    context.putString("arenaId", value.arenaId)
}
