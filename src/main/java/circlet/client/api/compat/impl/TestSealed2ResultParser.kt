/*
 * Turns the JSON reply of TestServices.testSealed2 into a TestEventWrapper through
 * parseTestEventWrapper, in the parser shape callNotNullDefaults takes.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TestEventWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TestSealed2ResultParser : suspend (JsonElement, CallContext) -> TestEventWrapper {
    override suspend operator fun invoke(result: JsonElement, ctx: CallContext): TestEventWrapper {
        return result.parseTestEventWrapper()
    }
}
