/*
 * Adapts parsePrivateFeed to a suspend function type, so callWithParser can use it to turn the
 * createPrivateFeed reply's JSON into a PrivateFeed.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CreatePrivateFeedParser internal constructor() : suspend (JsonElement, CallContext) -> PrivateFeed {
    override suspend fun invoke(input: JsonElement, context: CallContext): PrivateFeed {
        return parsePrivateFeed(input, context)
    }
}
