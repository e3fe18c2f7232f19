/*
 * Parses the findDslLineNumber response element with parseDslCoords, ignoring the call context.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class `JobServiceProxyFindDslLineNumberResult11`() : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, context: CallContext): Any? = parseDslCoords(it)
}
