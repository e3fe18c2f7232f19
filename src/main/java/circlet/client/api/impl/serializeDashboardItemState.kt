/*
 * Writes a dashboard item's state as a flat JSON object holding its name string and its isEnabled
 * boolean.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardItemState
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDashboardItemState(value: DashboardItemState, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putBoolean("isEnabled", value.isEnabled)
}
