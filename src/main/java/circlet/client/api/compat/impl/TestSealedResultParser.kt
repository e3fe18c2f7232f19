/*
 * Decodes the JSON reply of TestServices.testSealed into a TestEvent by calling parseTestEvent on
 * it.
 */
package circlet.client.api.compat.impl

import circlet.client.api.compat.TestEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TestSealedResultParser : suspend (JsonElement, CallContext) -> TestEvent {
    override suspend operator fun invoke(result: JsonElement, ctx: CallContext): TestEvent {
        return result.parseTestEvent()
    }
}
