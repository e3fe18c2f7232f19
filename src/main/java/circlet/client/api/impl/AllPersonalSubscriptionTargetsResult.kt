package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts the parser to the result-callback shape, matching the other subscription calls.
 */
internal suspend fun allPersonalSubscriptionTargetsResult(topElement: JsonElement, context: CallContext) =
    parsePersonalSubscriptionTargets(topElement, context)
