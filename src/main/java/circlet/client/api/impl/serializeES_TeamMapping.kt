/*
 * Writes an ES_TeamMapping as two required strings, teamId and teamName; the registry argument is
 * not used.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_TeamMapping
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_TeamMapping(value: ES_TeamMapping, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("teamId", value.teamId)
    context.putString("teamName", value.teamName)
}
