/*
 * Writes a custom-emoji update event as JSON. emoji and owner are always written; newAlias and
 * updatedAt are written only when set, each nested via serializeKMod.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.subscriptions.CustomEmojiUpdatedEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomEmojiUpdatedEvent(value: CustomEmojiUpdatedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("emoji", value.emoji)
    context.putObject("owner") { serializePolymorphic(value.owner, this, registry) }
    val newAlias = value.newAlias
    // A null newAlias omits the key rather than writing null, and the same holds for updatedAt
    // below.
    if (newAlias != null) context.putObject("newAlias") { serializeKMod(newAlias, this, registry) }
    val updatedAt = value.updatedAt
    if (updatedAt != null) context.putObject("updatedAt") { serializeKMod(updatedAt, this, registry) }
}
