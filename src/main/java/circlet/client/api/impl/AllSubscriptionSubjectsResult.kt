package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Result callback for subject listings; parsing is delegated unchanged to the shared parser.
 */
internal suspend fun allSubscriptionSubjectsResult(topElement: JsonElement, context: CallContext) =
    parseSubscriptionSubjects(topElement, context)
