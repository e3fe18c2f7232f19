/*
 * Writes a FrequentlyUsedEmojisRecord as an emojis array of plain strings, kept in list order,
 * plus the arenaId string.
 */
package circlet.client.api.impl

import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeFrequentlyUsedEmojisRecord(value: FrequentlyUsedEmojisRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("emojis") { for (item in value.emojis) addString(item) }
    context.putString("arenaId", value.arenaId)
}
