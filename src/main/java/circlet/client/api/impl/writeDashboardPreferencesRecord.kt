/*
 * Writes a DashboardPreferencesRecord: id, arenaId and archived always, and temporaryId, data and
 * type only when not null.
 */
package circlet.client.api.impl

import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeDashboardPreferencesRecord(value: DashboardPreferencesRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("arenaId", value.arenaId)
    context.putBoolean("archived", value.archived)
    value.temporaryId?.let { context.putString("temporaryId", it) }
    value.data?.let { rows ->
        context.putArray("data") {
            for (row in rows) {
                // data is a list of rows, so each row becomes a nested array; two one-item rows
                // give [[{...}],[{...}]].
                newElement().array { for (item in row) addObject { serializePolymorphic(item, this, registry) } }
            }
        }
    }
    value.type?.let { context.putString("type", it.name) }
}
