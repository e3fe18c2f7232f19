/*
 * Writes a DashboardStateRecord into a JSON builder: id, arenaId and archived always, and
 * temporaryId and itemsLayout only when not null.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardStateRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeDashboardStateRecord(value: DashboardStateRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putBoolean("archived", value.archived)
    value.temporaryId?.let { context.putString("temporaryId", it) }
    value.itemsLayout?.let { rows ->
        context.putArray("itemsLayout") {
            for (row in rows) {
                // Each row of itemsLayout becomes its own inner array of objects from
                // serializeDashboardItemState; an empty row gives [].
                newElement().array { for (item in row) addObject { serializeDashboardItemState(item, this, registry) } }
            }
        }
    }
}
