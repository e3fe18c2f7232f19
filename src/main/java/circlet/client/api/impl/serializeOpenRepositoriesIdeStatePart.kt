/*
 * Writes the openRepositories list as an array of nested objects in list order. Each
 * IdeOpenRepository is handed to serializePolymorphic together with the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeOpenRepository
import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOpenRepositoriesIdeStatePart(value: OpenRepositoriesIdeStatePart, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("openRepositories") { for (item in value.openRepositories) addObject { serializePolymorphic(item, this, registry) } }
}
