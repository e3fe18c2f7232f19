/*
 * Returns a suspend parser that hands a JSON reply and its call context to
 * parseRecentlyPushedRepositories.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal fun recentlyPushedByMeInitial(): suspend (JsonElement, CallContext) -> List<RecentlyPushedRepository?>? =
    { it: JsonElement, service: CallContext -> parseRecentlyPushedRepositories(it, service) }
