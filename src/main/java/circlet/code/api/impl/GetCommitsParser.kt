/*
 * Wraps getCommitsParser() as a parser class, building the parser again on each invoke before
 * applying it.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetCommitsParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(
        data: JsonElement,
        ctx: CallContext,
    ) = getCommitsParser()(data, ctx)
}
