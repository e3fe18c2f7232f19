/*
 * Parses the channelSubscriptions reply into a list of SubscriptionDTO records through
 * parseRecordList, keyed by that type name.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.SubscriptionDTO
import runtime.json.JsonElement

internal suspend fun channelSubscriptionsResult(topElement: JsonElement, context: CallContext) =
    parseRecordList<SubscriptionDTO>(topElement, context, "SubscriptionDTO")
