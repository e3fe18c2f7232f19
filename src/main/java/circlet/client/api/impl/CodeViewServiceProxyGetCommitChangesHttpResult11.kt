/*
 * Parses a getCommitChangesHttp response by passing the JSON element and call context to
 * parseGetCommitChangesHttpResult.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetCommitChangesHttpResult11 : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, ctx: CallContext): Any? = parseGetCommitChangesHttpResult(it, ctx)
}
