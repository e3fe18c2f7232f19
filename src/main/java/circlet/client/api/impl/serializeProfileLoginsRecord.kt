/*
 * Writes a ProfileLoginsRecord as a JSON object with id, a logins array and arenaId.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_ProfileLogin
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileLoginsRecord(value: ProfileLoginsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // Each ES_ProfileLogin is written as a full nested object by serializePolymorphic, using the
    // same registry passed in here.
    context.putArray("logins") { for (item in value.logins) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("arenaId", value.arenaId)
}
