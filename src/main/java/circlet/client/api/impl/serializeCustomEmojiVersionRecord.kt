/*
 * Writes a custom-emoji version record as a flat JSON object of three keys: the numeric version as
 * a long, then the id and arenaId strings.
 */
package circlet.client.api.impl

import circlet.client.api.CustomEmojiVersionRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomEmojiVersionRecord(value: CustomEmojiVersionRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putLong("version", value.version)
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
}
