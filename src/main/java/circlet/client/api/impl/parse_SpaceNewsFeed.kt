/*
 * Produces a fresh SpaceNewsFeed on each call and never reads the reader or the context.
 */
package circlet.client.api.impl

import circlet.client.api.SpaceNewsFeed
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_SpaceNewsFeed(reader: JsonElement, context: CallContext): SpaceNewsFeed {
    return SpaceNewsFeed()
}
