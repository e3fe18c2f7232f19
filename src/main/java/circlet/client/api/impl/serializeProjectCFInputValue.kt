/*
 * Writes a ProjectCFInputValue, whose only field is an optional project identifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectCFInputValue(value: ProjectCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val project = value.project
    // A null project leaves the object with no keys; otherwise the ProjectIdentifier is nested
    // through serializePolymorphic.
    if (project != null) {
        context.putObject("project") { serializePolymorphic(project, this, registry) }
    }
}
