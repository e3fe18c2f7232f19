/*
 * Reads the Boolean answer of checkSessionIdEquals from the reply JSON; a null result from
 * getBooleanValue throws NullPointerException.
 */
package circlet.client.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext

import runtime.json.JsonElement
import runtime.json.asBoolean

internal class SessionIdEqualsParser : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Boolean {
        return JsonRequestWrapper.getBooleanValue(p1)!!
    }
}
