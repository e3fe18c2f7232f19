/*
 * Wraps the ProjectIdentifier in a nested "project" object; what goes inside is left to
 * serializePolymorphic, which gets the same registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectPermissionContextIdentifier(value: ProjectPermissionContextIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("project") { serializePolymorphic(value.project, this, registry) }
}
