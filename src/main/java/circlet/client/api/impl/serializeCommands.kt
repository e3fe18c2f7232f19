/*
 * Writes the command list under "commands", each command nested as an object by
 * serializePolymorphic on its runtime type.
 */
package circlet.client.api.impl

import circlet.client.api.apps.CommandDetail
import circlet.client.api.apps.Commands
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCommands(value: Commands, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("commands") { for (item in value.commands) addObject { serializePolymorphic(item, this, registry) } }
}
