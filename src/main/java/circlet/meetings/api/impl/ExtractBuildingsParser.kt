package circlet.meetings.api.impl

import circlet.meetings.Building
import circlet.client.api.impl.parseRecordArray
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun extractBuildingsParser(message: JsonElement, context: CallContext): Array<Building> {
    // Adapter with the parser signature required by callNotNull, reading each building
    // through the registry.
    return parseRecordArray<Building>(message, context, "Building")
}
