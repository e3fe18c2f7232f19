/*
 * Adapts parse_TestConnectionResult to the parser type the service call expects, so a
 * testGitHubConnection reply becomes a TestConnectionResult.
 */
package circlet.code.api.impl

import circlet.client.api.TestConnectionResult
import circlet.client.api.impl.parse_TestConnectionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Uses parse_TestConnectionResult without the call context.
 */
internal class TestGitHubConnectionParser : suspend (JsonElement, CallContext) -> TestConnectionResult {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): TestConnectionResult {
        return parse_TestConnectionResult(input)
    }
}
