package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Same parser as channel creation; both results decode to one subscription type.
 */
internal suspend fun createPersonalCustomSubscriptionResult(topElement: JsonElement, context: CallContext) =
    parseSubscription(topElement, context)
