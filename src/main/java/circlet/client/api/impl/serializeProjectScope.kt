/*
 * Writes a subscription scope as a single "project" key holding the project reference's full id.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ProjectScope
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectScope(value: ProjectScope, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.fullId())
}
