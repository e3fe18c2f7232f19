/*
 * Reads the reply of TestServices.testSendOpen as one JSON value and converts it to an Int through
 * asInt.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asValue

internal class TestSendOpenResultParser : suspend (JsonElement, CallContext) -> Int {
    override suspend operator fun invoke(result: JsonElement, ctx: CallContext): Int {
        return asInt(result.asValue())
    }
}
