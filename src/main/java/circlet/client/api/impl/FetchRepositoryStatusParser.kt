/*
 * Adapts parseRepositoryFetchStatus to a suspend function of JSON element and call context,
 * returning its result unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class FetchRepositoryStatusParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): Any? {
        return parseRepositoryFetchStatus(jsonElement, context)
    }
}
