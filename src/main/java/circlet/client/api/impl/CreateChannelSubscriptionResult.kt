/*
 * Parses the createChannelSubscription reply into a single subscription by delegating to
 * parseSubscription.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun createChannelSubscriptionResult(topElement: JsonElement, context: CallContext) =
    parseSubscription(topElement, context)
