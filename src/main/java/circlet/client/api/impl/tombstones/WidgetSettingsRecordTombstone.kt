package circlet.client.api.impl.tombstones

import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.CallContext

// Placeholder record standing in for a removed item of the arena.
fun WidgetSettingsRecordTombstone(
    arenaId: String,
    id: String,
    context: CallContext
): Any {
        // Arguments are positional, with id first and arenaId second; the trailing text field is
        // an empty string.
        val record = WidgetSettingsRecord(id,
    arenaId,
    true,
    null,
    null,
    "")
    return record
}
