/*
 * Writes a ProfileContactsRecord as a JSON object with id and arenaId strings, four arrays of
 * contact data and an optional languages string.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileContactsRecord
import circlet.client.api.TD_ProfileEmail
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileContactsRecord(value: ProfileContactsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Emails are nested objects built by serializeTD_ProfileEmail, while phones, messengers and
    // links below are arrays of plain strings.
    context.putArray("emails") { for (item in value.emails) addObject { serializeTD_ProfileEmail(item, this, registry) } }
    context.putArray("phones") { for (item in value.phones) addString(item) }
    context.putArray("messengers") { for (item in value.messengers) addString(item) }
    context.putArray("links") { for (item in value.links) addString(item) }
    context.putString("arenaId", value.arenaId)
    // languages is written only when non-null; otherwise the key is absent rather than null.
    value.languages?.let { context.putString("languages", it) }
}
