/*
 * Writes a ProjectEvent as a JSON object with a nested meta object and a project reference.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.subscriptions.ProjectEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectEvent(value: ProjectEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // meta goes through serializePolymorphic, while project on the next line is flattened to its
    // fullId() string.
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("project", value.project.fullId())
}
