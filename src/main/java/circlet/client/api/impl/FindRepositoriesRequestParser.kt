/*
 * Wraps parseRepositories as a suspend function object, so it can serve wherever a (JsonElement,
 * CallContext) reply parser is expected.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

public class FindRepositoriesRequestParser : suspend (JsonElement, CallContext) -> Any? {
        override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
    return parseRepositories(element, context)
}

}
