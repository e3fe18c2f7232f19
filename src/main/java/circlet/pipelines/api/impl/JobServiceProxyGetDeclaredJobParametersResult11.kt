/*
 * Parses the getDeclaredJobParameters response with parseDeclaredJobParameters. Unlike the sibling
 * parsers here, it also receives the call context.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class `JobServiceProxyGetDeclaredJobParametersResult11`() : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(it: JsonElement, context: CallContext): Any? = parseDeclaredJobParameters(it, context)
}
