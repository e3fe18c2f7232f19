/*
 * Writes an automation task principal. The project is nested as an object through
 * serializePolymorphic with the same registry, while name and id are written as plain strings.
 */
package circlet.client.api.impl

import circlet.client.api.CAutomationTaskPrincipalDetails
import circlet.client.api.PR_Project
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCAutomationTaskPrincipalDetails(value: CAutomationTaskPrincipalDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("project") { serializePolymorphic(value.project, this, registry) }
    context.putString("name", value.name)
    context.putString("id", value.id)
}
