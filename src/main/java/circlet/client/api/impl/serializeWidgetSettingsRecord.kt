/*
 * Writes a WidgetSettingsRecord as id, arenaId, archived and widgetId, plus temporaryId and a data
 * object only when each is non-null.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeWidgetSettingsRecord(value: WidgetSettingsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
    val data = value.data
    if (data != null) {
        // The data object is filled by serializePolymorphic with the same registry; a null data
        // leaves the key out.
        context.putObject("data") { serializePolymorphic(data, this, registry) }
    }
    context.putString("widgetId", value.widgetId)
}
