/*
 * Parses search history limit updates straight from the initial JSON arguments, using the same
 * parser as the update channel.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

class SearchHistoryLimitUpdatesInitial() {
    suspend operator fun invoke(arguments: JsonElement, context: CallContext): List<searchHistoryLimitUpdate> {
        return parseSearchHistoryLimitUpdates(arguments)
    }
}
