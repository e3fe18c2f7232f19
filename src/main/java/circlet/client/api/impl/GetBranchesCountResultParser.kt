/*
 * Reads the getBranchesCount reply as a single JSON value and returns it as an Int, without using
 * the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asValue

internal class GetBranchesCountResultParser : suspend (JsonElement, CallContext) -> Int {
    override suspend operator fun invoke(element: JsonElement, context: CallContext): Int {
        return (((element).asValue()).asInt())
    }
}
