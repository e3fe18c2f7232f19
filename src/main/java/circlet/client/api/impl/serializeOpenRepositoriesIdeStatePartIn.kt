/*
 * Writes the openRepositories list of an OpenRepositoriesIdeStatePartIn as an array in list order.
 * Each IdeOpenRepositoryIn becomes its own nested object, built by serializePolymorphic with the
 * registry passed along.
 */
package circlet.client.api.impl

import circlet.client.api.ide.IdeOpenRepositoryIn
import circlet.client.api.ide.OpenRepositoriesIdeStatePartIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOpenRepositoriesIdeStatePartIn(value: OpenRepositoriesIdeStatePartIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("openRepositories") { for (item in value.openRepositories) addObject { serializePolymorphic(item, this, registry) } }
}
