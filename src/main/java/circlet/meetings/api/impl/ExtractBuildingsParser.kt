package circlet.meetings.api.impl

import circlet.meetings.Building
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun extractBuildingsParser(message: JsonElement, context: CallContext): Array<Building> {
    // Adapter with the parser signature required by callNotNull, delegating to
    // parseExtractBuildings.
    return parseExtractBuildings(message, context)
}
