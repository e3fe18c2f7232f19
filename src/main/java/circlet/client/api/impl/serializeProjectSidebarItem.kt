/*
 * Writes a sidebar item's name and its isEnabled flag; neither is optional, so both keys are
 * always present.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectSidebarItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectSidebarItem(value: ProjectSidebarItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putBoolean("isEnabled", value.isEnabled)
}
