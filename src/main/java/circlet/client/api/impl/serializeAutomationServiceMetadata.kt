/*
 * Writes AutomationServiceMetadata as a single required project field, holding the referenced
 * project's fullId() string rather than a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AutomationServiceMetadata
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAutomationServiceMetadata(value: AutomationServiceMetadata, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("project", value.project.fullId())
}
